/*
 * Runs the full-screen player by subscribing to PlayerManager's duration, current track, position,
 * buffer and play-state streams, which end with the activity's lifecycle, to update the name,
 * lyrics, cover, progress bar, time text and pause icon. Remote keys act on the same player: menu
 * opens the track list, down opens the detail screen, left and right seek, and centre or enter
 * toggles playback. The duration stream sets the seek step and the position stream decides whether
 * seeking is allowed, so both feed the key handling.
 */
package com.dorbedor.radio.tv.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorbedor.radio.models.PlayerManager;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.utils.PreferenceUtils;
import com.dorbedor.radio.tv.DorbedorTVApplication;
import com.dorbedor.radio.tv.R;
import com.dorbedor.radio.tv.image.ImageLoadUtils;
import com.dorbedor.radio.tv.utils.TipUtils;

import rx.functions.Action1;

public class FMPlayerActivity extends UmengAnalysis {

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
     * Fade time in milliseconds for the pause icon.
     */
    private final long fadeDuration = 200;
    /**
     * Seek distance in milliseconds, which stays 500 until the first duration event replaces it
     * with 1% of the track.
     */
    int seekStep = 500;

    int duration = 0;

    CoverLoadListener coverLoadListener = new CoverLoadListener(this);
    /**
     * True only while the position is more than one second from both ends of the track, and
     * cleared on each new track until a position event arrives.
     */
    boolean canSeek = false;

    /**
     * Example: 125000 ms gives "02:05", and minutes are not wrapped into hours, so 3725000 ms
     * gives "62:05".
     */
    private String formatTime(long time) {
        long s = time / 1000;
        long minute = s / 60;
        long second = s % 60;
        return String.format("%02d:%02d", minute, second);
    }

    private void animatePauseIcon(boolean pausing) {
        if (pausing) {
            // The alpha check skips starting a new fade when the icon already shows the target
            // value.
            if (mIvPause.getAlpha() != 1) {
                mIvPause.animate()
                        .alpha(1)
                        .setDuration(fadeDuration)
                        .start();
            }
        } else {
            if (mIvPause.getAlpha() != 0) {
                mIvPause.animate()
                        .alpha(0)
                        .setDuration(fadeDuration)
                        .start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm);

        ButterKnife.bind(this);
        mFLRightSection.getLayoutParams().width = DorbedorTVApplication.rightSectionWidth;

        PlayerManager.getInstance()
                .observeDuration()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Integer>() {
                    public void call(Integer duration) {
                        FMPlayerActivity.this.duration = duration;
                        // Example: a 240000 ms track gives a 2400 ms seek step, and tracks shorter
                        // than 100 ms give a step of 0.
                        seekStep = (int) (duration * 0.01);
                    }
                });
        PlayerManager.getInstance()
                .observeCurrentMusic()
                .compose(bindToLifecycle())
                .subscribe(new Action1<NMusic>() {
                    public void call(NMusic music) {
                        if (music != null) {
                            // Seeking stays blocked for the new track until its first position
                            // event shows it is away from the ends.
                            canSeek = false;
                            mTvMusicName.setText(music.mediaName);
                            mTvLyrics.setText(music.lyrics);
                            // The cover goes to coverLoadListener rather than straight into a
                            // view.
                            ImageLoadUtils.loadBitmap(FMPlayerActivity.this, music.big_cover, coverLoadListener);
                        }
                    }
                });
        PlayerManager.getInstance()
                .observePosition()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Integer>() {
                    public void call(Integer position) {
                        // Example: with duration 240000, seeking is allowed from 1001 to 238999
                        // ms, and while duration is still 0 no position qualifies.
                        canSeek = position > 1000 && position < FMPlayerActivity.this.duration - 1000;
                        if (FMPlayerActivity.this.duration != 0) {
                            // Integer percent, as in 60000 * 100 / 240000 = 25, and the zero check
                            // avoids dividing by zero before a duration is known.
                            mProgressBar.setProgress(position * 100 / FMPlayerActivity.this.duration);
                        } else {
                            mProgressBar.setProgress(0);
                        }
                        mTvTimeDisplay.setText(formatTime(position) + " / " + formatTime(FMPlayerActivity.this.duration));
                    }
                });
        PlayerManager.getInstance()
                .observeBufferProgress()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Integer>() {
                    public void call(Integer progress) {
                        mProgressBar.setSecondaryProgress(progress);
                    }
                });
        PlayerManager.getInstance()
                .observePlayState()
                .compose(bindToLifecycle())
                .subscribe(new Action1<Integer>() {
                    public void call(Integer playState) {
                        // The paused state shows the pause icon, and every other state hides it.
                        if (playState == IMRadioPlayer.PlayStatusPaused) {
                            animatePauseIcon(true);
                        } else {
                            animatePauseIcon(false);
                        }
                    }
                });

        // The first-visit tip shows once, because the flag defaults to true and is stored false
        // right after.
        if ((Boolean) PreferenceUtils.get("is_first_enter_fmplayer_page", true)) {
            TipUtils.showTip(this, R.string.fm_player_tip_first_enter);
            PreferenceUtils.put("is_first_enter_fmplayer_page", false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                startActivity(new Intent(this, FMListActivity.class));
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                NMusic music = PlayerManager.getInstance().getCurrentMusic();
                // 现在不播放了
                if (music == null) {
                    // Returning false leaves the key unhandled when no track is current.
                    return false;
                }
                Intent intent = new Intent(this, FMDetailActivity.class);
                // "current_music" is the key FMDetailActivity reads back.
                intent.putExtra("current_music", music);
                startActivity(intent);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (canSeek) {
                    // The target is the player's live position minus one step, not the last
                    // position this screen received.
                    PlayerManager.getInstance().seekTo(PlayerManager.getInstance().getPosition() - seekStep);
                }
                // Left and right are consumed even when canSeek is false, so they never reach the
                // default handling.
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (canSeek) {
                    PlayerManager.getInstance().seekTo(PlayerManager.getInstance().getPosition() + seekStep);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                PlayerManager.getInstance()
                        .togglePlay();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
