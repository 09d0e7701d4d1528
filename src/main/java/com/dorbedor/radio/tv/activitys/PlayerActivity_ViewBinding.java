/*
 * Binds thirteen views of PlayerActivity from the layout by id and type: the background, both
 * radio names, the avatar and QR code containers and images, the pause icon, the music, musician
 * and genre texts, the time text and a Waves view. unbind clears the same thirteen fields and
 * works only once.
 */
package com.dorbedor.radio.tv.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbedor.radio.tv.R;
import com.dorbedor.radio.tv.views.Waves;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * Each findRequiredViewAsType call fails with its quoted field description when the id is
   * missing or the view has another type; the lookups run in order, so the first failure stops the
   * ones after it.
   */
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    target.mIvBackGround = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mIvBackGround'", ImageView.class);
    target.mTvRadioNameZh = Utils.findRequiredViewAsType(source, R.id.radio_name_zh, "field 'mTvRadioNameZh'", TextView.class);
    target.mTvRadioNameEn = Utils.findRequiredViewAsType(source, R.id.radio_name_en, "field 'mTvRadioNameEn'", TextView.class);
    target.mFlAvatarContainer = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'mFlAvatarContainer'", FrameLayout.class);
    target.mFlQRCodeBody = Utils.findRequiredViewAsType(source, R.id.qr_code_body, "field 'mFlQRCodeBody'", FrameLayout.class);
    target.mIvQRCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mIvQRCode'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mIvAvatar'", ImageView.class);
    target.mIvPause = Utils.findRequiredViewAsType(source, R.id.pause, "field 'mIvPause'", ImageView.class);
    target.mTvMusicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'mTvMusicName'", TextView.class);
    target.mTvMusicianName = Utils.findRequiredViewAsType(source, R.id.musician_name, "field 'mTvMusicianName'", TextView.class);
    target.mTvMusicGenre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'mTvMusicGenre'", TextView.class);
    // time_show binds to mTvTimeProgress here, while ExtPlayerActivity binds the same id as
    // mTvTimeDisplay; each binding looks it up in its own source view.
    target.mTvTimeProgress = Utils.findRequiredViewAsType(source, R.id.time_show, "field 'mTvTimeProgress'", TextView.class);
    target.mWaves = Utils.findRequiredViewAsType(source, R.id.wave, "field 'mWaves'", Waves.class);
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    // Nulling target before the fields means a repeated unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackGround = null;
    target.mTvRadioNameZh = null;
    target.mTvRadioNameEn = null;
    target.mFlAvatarContainer = null;
    target.mFlQRCodeBody = null;
    target.mIvQRCode = null;
    target.mIvAvatar = null;
    target.mIvPause = null;
    target.mTvMusicName = null;
    target.mTvMusicianName = null;
    target.mTvMusicGenre = null;
    target.mTvTimeProgress = null;
    target.mWaves = null;
  }
}
