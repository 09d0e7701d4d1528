/*
 * Player screen for the current track: it shows the station name, track name, lyrics, cover,
 * progress and pause state, and maps remote keys to player commands. onCreate subscribes to the
 * player's duration, current music, progress, buffering and status streams, which write
 * mDurationMs, mProgressMs, mSeekStep and mSeekable. onKeyDown reads those fields, so a seek uses
 * the latest progress and the step derived from the latest duration. The cover loads through
 * CoverBlurTarget, which fills both background images.
 */
package com.dorbedor.radio.tv.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbedor.radio.models.IMModelHelper;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.utils.SPUtil;
import com.dorbedor.radio.tv.DorbedorTVApplication;
import com.dorbedor.radio.tv.R;
import com.dorbedor.radio.tv.ui.TipUtils;
import com.dorbedor.radio.tv.helpers.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import rx.functions.Action1;

public class ExtPlayerActivity extends UmengAnalysis {

    private final long mFadeDuration = 200;
    @BindView(R.id.radio_name_en)
    protected TextView mTvRadioNameEn;
    @BindView(R.id.radio_name_zh)
    protected TextView mTvRadioNameZh;
    @BindView(R.id.music_name)
    protected TextView mTvMusicName;
    @BindView(R.id.lyrics)
    protected TextView mTvLyrics;
    @BindView(R.id.time_show)
    protected TextView mTvTimeDisplay;
    @BindView(R.id.progress_bar)
    protected ProgressBar mProgressBar;
    @BindView(R.id.blur_bg)
    protected ImageView mIVLeftBg;
    @BindView(R.id.right_section)
    protected FrameLayout mFLRightSection;
    @BindView(R.id.bg)
    protected ImageView mIVRightBg;
    @BindView(R.id.pause)
    protected ImageView mIvPause;
    /**
     * Seek jump in ms; stays 500 until the first duration arrives.
     */
    private int mSeekStep = 500;
    private int mDurationMs = 0;
    private int mProgressMs = 0;
    private CoverBlurTarget mCoverTarget = new CoverBlurTarget();
    /**
     * True only while progress is more than a second from either end of the track; a new track
     * resets it until that track's first progress update.
     */
    private boolean mSeekable = false;

    private String formatTime(long timeMs) {
        // Integer division drops partial seconds: 125999 ms gives 125 s, shown as "02:05"; minutes
        // are not capped, so 6000 s gives "100:00".
        long seconds = timeMs / 1000;
        long minute = seconds / 60;
        long second = seconds % 60;
        return String.format("%02d:%02d", minute, second);
    }

    private void showPauseIcon(boolean show) {
        if (show) {
            // A fade starts only when alpha differs from the target, so repeated status updates
            // don't restart the same animation.
            if (mIvPause.getAlpha() != 1) {
                mIvPause.animate().alpha(1).setDuration(mFadeDuration).start();
            }
        } else {
            if (mIvPause.getAlpha() != 0) {
                mIvPause.animate().alpha(0).setDuration(mFadeDuration).start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ext);
        ButterKnife.bind(this);

        mFLRightSection.getLayoutParams().width = DorbedorTVApplication.rightSectionWidth;

        int musicType = IMModelHelper.getRadioPlayer().getPlayType();
        // Type 80 picks the fm_name strings and 82 the ing_name strings; any other type leaves
        // both labels as the layout set them.
        if (musicType == 80) {
            mTvRadioNameEn.setText(R.string.fm_name_en);
            mTvRadioNameZh.setText(R.string.fm_name_zh);
        } else if (musicType == 82) {
            mTvRadioNameEn.setText(R.string.ing_name_en);
            mTvRadioNameZh.setText(R.string.ing_name_zh);
        }

        IMModelHelper.getRadioPlayer().getDurationObservable().compose(this.<Integer>bindLifecycle()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer durationMs) {
                // Example: a 180000 ms track gives a 1800 ms step; a duration under 100 ms gives a
                // step of 0.
                mDurationMs = durationMs;
                // one seek step is 1% of the track
                mSeekStep = (int) (mDurationMs * 0.01);
            }
        });

        IMModelHelper.getRadioPlayer().getCurrentMusicObservable().compose(this.<NMusic>bindLifecycle()).subscribe(new Action1<NMusic>() {
            @Override
            public void call(NMusic music) {
                if (music != null) {
                    // Seeking is blocked until the new track reports progress, so a key press
                    // can't seek from the old track's position.
                    mSeekable = false;
                    mTvMusicName.setText(music.mediaName);
                    mTvLyrics.setText(music.lyrics);
                    ImageLoader.loadBitmap(ExtPlayerActivity.this, music.big_cover, mCoverTarget);
                }
            }
        });

        IMModelHelper.getRadioPlayer().getProgressObservable().compose(this.<Integer>bindLifecycle()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer progress) {
                mProgressMs = progress;
                // With a 180000 ms duration, progress 500 or 179500 disables seeking and 90000
                // enables it.
                mSeekable = progress > 1000 && progress < (mDurationMs - 1000);
                // Guards the division before the first duration arrives; for example, 45000 of
                // 180000 ms sets the bar to 25.
                if (mDurationMs != 0) {
                    mProgressBar.setProgress(progress * 100 / mDurationMs);
                } else {
                    mProgressBar.setProgress(0);
                }
                mTvTimeDisplay.setText(formatTime(progress) + " / " + formatTime(mDurationMs));
            }
        });

        IMModelHelper.getRadioPlayer().getBufferingProgressObservable().compose(this.<Integer>bindLifecycle()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer ratio) {
                // The ratio is used unscaled, unlike the primary progress, which is turned into a
                // percentage above.
                mProgressBar.setSecondaryProgress(ratio);
            }
        });

        IMModelHelper.getRadioPlayer().getPlayStatusObservable().compose(this.<Integer>bindLifecycle()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                // The paused status shows the pause icon. Every other status fades it out.
                if (status == IMRadioPlayer.PlayStatusPaused) {
                    showPauseIcon(true);
                } else {
                    showPauseIcon(false);
                }
            }
        });

        // 检查第一次进入fm页面
        if ((boolean) SPUtil.get("is_first_enter_fmplayer_page", true)) {
            // 此时提示用户
            TipUtils.showTip(this, R.string.fm_player_tip_first_enter);
            // Writing false right after the tip is shown limits the tip to the first visit.
            SPUtil.put("is_first_enter_fmplayer_page", false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left, right, menu and enter keys are consumed even when they do nothing, for example a
        // seek while mSeekable is false.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mSeekable) {
                    IMModelHelper.getRadioPlayer().seekTo(mProgressMs - mSeekStep);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mSeekable) {
                    IMModelHelper.getRadioPlayer().seekTo(mProgressMs + mSeekStep);
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                openActivity(ExtListActivity.class);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                IMModelHelper.getRadioPlayer().togglePlayPause();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // With no current music the key is reported unhandled, so the system can act on
                // it.
                NMusic music = IMModelHelper.getRadioPlayer().getCurrentMusic();
                if (music != null) {
                    openActivity(FMDetailActivity.class, music);
                } else {
                    handled = false;
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * On success, scales the cover to one eighth per side (800x600 becomes 100x75) and blurs that
     * small copy, then shows the full cover on the right background and the blurred one on the
     * left. Start, failure and cancel do nothing, so the backgrounds keep the previous track's
     * images.
     */
    class CoverBlurTarget implements ImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap beforeBitmap) {
            Bitmap match = Bitmap.createScaledBitmap(beforeBitmap, beforeBitmap.getWidth() / 8, beforeBitmap.getHeight() / 8, false);
            ImageLoader.blur(match, 25, true);
            mIVRightBg.setImageBitmap(beforeBitmap);
            mIVLeftBg.setImageBitmap(match);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
