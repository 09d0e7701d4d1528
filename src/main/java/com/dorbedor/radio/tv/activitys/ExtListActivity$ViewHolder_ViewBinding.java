/*
 * Fills a list row holder's musicName and currentPlayingTip from the row view in the constructor
 * and clears both in unbind, which may run only once per binding.
 */
package com.dorbedor.radio.tv.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbedor.radio.tv.R;

public class ExtListActivity$ViewHolder_ViewBinding implements Unbinder {
  private ExtListActivity.ViewHolder target;

  public ExtListActivity$ViewHolder_ViewBinding(ExtListActivity.ViewHolder target, View source) {
    this.target = target;

    target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
    target.currentPlayingTip = Utils.findRequiredViewAsType(source, R.id.current_playing_tip, "field 'currentPlayingTip'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExtListActivity.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind reach this throw instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicName = null;
    target.currentPlayingTip = null;
  }
}
