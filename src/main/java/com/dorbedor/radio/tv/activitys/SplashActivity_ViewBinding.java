/*
 * Binds SplashActivity's background and logo images by id, failing with the quoted field
 * description if either is missing; unbind nulls both and throws if called a second time.
 */
package com.dorbedor.radio.tv.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbedor.radio.tv.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mBg'", ImageView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.dorbedor_logo, "field 'mLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBg = null;
    target.mLogo = null;
  }
}
