/*
 * Binds the player screen's thirteen view fields on a target activity to the views with matching
 * resource ids in source, and clears them again. inject looks up each id through the finder as a
 * required view and casts it to the field's declared type. The quoted field name goes along with
 * each call so a failed lookup or cast can say which field was involved. reset nulls the same
 * thirteen fields, so the target keeps no view references after it runs.
 */
package com.dorbedor.radio.tv.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbedor.radio.tv.R;
import com.dorbedor.radio.tv.views.Waves;

public class PlayerActivity$$ViewInjector<T extends com.dorbedor.radio.tv.activitys.PlayerActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up and assigned before the next one, and the single local view is reused
   * for every lookup. Any view these lines assign is already set on the target if a later lookup
   * fails.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the ButterKnife lookup that fails on a missing id instead of handing
    // back null. The label names the field for that failure message.
    view = finder.findRequiredView(source, R.id.bg, "field 'mIvBackGround'");
    target.mIvBackGround = (ImageView) finder.castView(view, R.id.bg, "field 'mIvBackGround'");
    view = finder.findRequiredView(source, R.id.radio_name_zh, "field 'mTvRadioNameZh'");
    target.mTvRadioNameZh = (TextView) finder.castView(view, R.id.radio_name_zh, "field 'mTvRadioNameZh'");
    view = finder.findRequiredView(source, R.id.radio_name_en, "field 'mTvRadioNameEn'");
    target.mTvRadioNameEn = (TextView) finder.castView(view, R.id.radio_name_en, "field 'mTvRadioNameEn'");
    view = finder.findRequiredView(source, R.id.avatar_container, "field 'mFlAvatarContainer'");
    target.mFlAvatarContainer = (FrameLayout) finder.castView(view, R.id.avatar_container, "field 'mFlAvatarContainer'");
    view = finder.findRequiredView(source, R.id.qr_code_body, "field 'mFlQRCodeBody'");
    target.mFlQRCodeBody = (FrameLayout) finder.castView(view, R.id.qr_code_body, "field 'mFlQRCodeBody'");
    view = finder.findRequiredView(source, R.id.qr_code, "field 'mIvQRCode'");
    target.mIvQRCode = (ImageView) finder.castView(view, R.id.qr_code, "field 'mIvQRCode'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (ImageView) finder.castView(view, R.id.avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.pause, "field 'mIvPause'");
    target.mIvPause = (ImageView) finder.castView(view, R.id.pause, "field 'mIvPause'");
    view = finder.findRequiredView(source, R.id.music_name, "field 'mTvMusicName'");
    target.mTvMusicName = (TextView) finder.castView(view, R.id.music_name, "field 'mTvMusicName'");
    view = finder.findRequiredView(source, R.id.musician_name, "field 'mTvMusicianName'");
    target.mTvMusicianName = (TextView) finder.castView(view, R.id.musician_name, "field 'mTvMusicianName'");
    view = finder.findRequiredView(source, R.id.genre, "field 'mTvMusicGenre'");
    target.mTvMusicGenre = (TextView) finder.castView(view, R.id.genre, "field 'mTvMusicGenre'");
    view = finder.findRequiredView(source, R.id.time_show, "field 'mTvTimeProgress'");
    target.mTvTimeProgress = (TextView) finder.castView(view, R.id.time_show, "field 'mTvTimeProgress'");
    // Waves is a custom view class, so this cast succeeds only if the layout's wave element is
    // actually a Waves.
    view = finder.findRequiredView(source, R.id.wave, "field 'mWaves'");
    target.mWaves = (Waves) finder.castView(view, R.id.wave, "field 'mWaves'");
  }

  /**
   * Clears exactly the fields that inject set, so the activity stops referencing the views it was
   * given.
   */
  @Override public void reset(T target) {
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
