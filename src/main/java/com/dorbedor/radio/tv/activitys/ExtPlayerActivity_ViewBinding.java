/*
 * Binds ExtPlayerActivity's ten views by id and type in the constructor and clears the same ten in
 * unbind, after which the activity's view fields are null. Unbind works only once per binding.
 */
package com.dorbedor.radio.tv.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbedor.radio.tv.R;

public class ExtPlayerActivity_ViewBinding implements Unbinder {
  private ExtPlayerActivity target;

  public ExtPlayerActivity_ViewBinding(ExtPlayerActivity target, View source) {
    this.target = target;

    // Each lookup fails with its quoted field description if the id is absent from source or the
    // view has another type, so a layout mismatch shows up here rather than as a null later.
    target.mTvRadioNameEn = Utils.findRequiredViewAsType(source, R.id.radio_name_en, "field 'mTvRadioNameEn'", TextView.class);
    target.mTvRadioNameZh = Utils.findRequiredViewAsType(source, R.id.radio_name_zh, "field 'mTvRadioNameZh'", TextView.class);
    target.mTvMusicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'mTvMusicName'", TextView.class);
    target.mTvLyrics = Utils.findRequiredViewAsType(source, R.id.lyrics, "field 'mTvLyrics'", TextView.class);
    target.mTvTimeDisplay = Utils.findRequiredViewAsType(source, R.id.time_show, "field 'mTvTimeDisplay'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // blur_bg is the left background that receives the blurred cover; bg is the right one that
    // receives the full cover.
    target.mIVLeftBg = Utils.findRequiredViewAsType(source, R.id.blur_bg, "field 'mIVLeftBg'", ImageView.class);
    target.mFLRightSection = Utils.findRequiredViewAsType(source, R.id.right_section, "field 'mFLRightSection'", FrameLayout.class);
    target.mIVRightBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mIVRightBg'", ImageView.class);
    target.mIvPause = Utils.findRequiredViewAsType(source, R.id.pause, "field 'mIvPause'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExtPlayerActivity target = this.target;
    // A cleared target marks the binding as used, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRadioNameEn = null;
    target.mTvRadioNameZh = null;
    target.mTvMusicName = null;
    target.mTvLyrics = null;
    target.mTvTimeDisplay = null;
    target.mProgressBar = null;
    target.mIVLeftBg = null;
    target.mFLRightSection = null;
    target.mIVRightBg = null;
    target.mIvPause = null;
  }
}
