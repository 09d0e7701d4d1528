/*
 * Drives a TV radio player screen from streams published by the shared radio player and turns
 * remote-control keys into player commands. onCreate sizes the rotating background, then
 * subscribes to each stream for the activity's lifecycle. Radio type changes swap the background
 * and station names and blank the song labels. Song changes fill those labels and flip the card
 * back to the avatar side. Index and duration are cached in fields, which the key handler and the
 * progress handler read later. Play status fades the pause icon and freezes or restarts the
 * background motion, and onKeyDown maps D-pad, Enter and Menu keys to next/previous, play/pause,
 * volume and a card flip between avatar and QR code.
 */
package com.dorbedor.radio.tv.activitys;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.dorbedor.radio.models.IMModelHelper;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.model.NRadio;
import com.dorbedor.radio.tv.DorbedorTVApplication;
import com.dorbedor.radio.tv.R;
import com.dorbedor.radio.tv.helpers.ImageLoader;
import com.dorbedor.radio.tv.views.FlipAnimation;
import com.dorbedor.radio.tv.views.Waves;
import com.flaviofaria.kenburnsview.KenBurnsView;

import rx.android.lifecycle.LifecycleObservable;
import rx.functions.Action1;

public class PlayerActivity extends UmengAnalysis {

    @BindView(R.id.time_show)
    protected TextView mTvTimeProgress;// 进度（00:01/03:29）
    @BindView(R.id.bg)
    protected ImageView mIvBackGround;// 转盘背景图
    @BindView(R.id.wave)
    protected Waves mWaves;// view 波动进度条
    @BindView(R.id.genre)
    protected TextView mTvMusicGenre;// 歌曲风格
    @BindView(R.id.musician_name)
    protected TextView mTvMusicianName;// 歌手名字
    @BindView(R.id.music_name)
    protected TextView mTvMusicName;// 歌曲名字
    @BindView(R.id.pause)
    protected ImageView mIvPause;//暂停键
    @BindView(R.id.avatar)
    protected ImageView mIvAvatar;// 头像
    @BindView(R.id.qr_code)
    protected ImageView mIvQRCode;// 分享二维码
    @BindView(R.id.qr_code_body)
    protected FrameLayout mFlQRCodeBody;//二维码图片显示区
    /**
     * Parent of both the avatar and the QR code area; the flip animation runs on this container so
     * both faces turn together.
     */
    @BindView(R.id.avatar_container)
    protected FrameLayout mFlAvatarContainer;
    @BindView(R.id.radio_name_zh)
    protected TextView mTvRadioNameZh;// 电台名字
    @BindView(R.id.radio_name_en)
    protected TextView mTvRadioNameEn;// 电台名字

    /*暂停状态切换渐变时间*/
    private final long pauseFadeAnimDuration = 200;

    /*当前歌曲时长*/
    private int mCurrentMusicDuration = 0;
    /*当前播放音乐序号*/
    private int mCurrentPlayIndex = -1;

    /**
     * The layout must be set and ButterKnife bound before any subscription, because every callback
     * writes to the bound view fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        /*背景图片的长宽设为屏幕对角线长度，以保证旋转不会留下空白*/
        int height = DorbedorTVApplication.SCREEN_HEIGHT;
        int width = DorbedorTVApplication.SCREEN_WIDTH;
        // A square as wide as the screen diagonal still covers the screen at any rotation angle.
        // For 1920x1080 the sum of squares is 4852800, its square root is about 2202.9, truncation
        // gives 2202, and the +1 makes 2203.
        int maxSize = (int) Math.sqrt( height * height + width * width ) + 1;
        mIvBackGround.getLayoutParams().height = maxSize;
        mIvBackGround.getLayoutParams().width = maxSize;

        /*各种监听*/
        //监听电台名字
        LifecycleObservable.bindActivityLifecycle(lifecycle(), IMModelHelper.getRadioPlayer().getRadioTypeObservable()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer radioType) {
                // Every radio type emission resets the song labels as well, so the new music
                // emission that follows has to fill them again.
                chooseRadioUI(radioType);
            }
        });
        //监听音乐信息
        LifecycleObservable.bindActivityLifecycle(lifecycle(), IMModelHelper.getRadioPlayer().getCurrentMusicObservable()).subscribe(new Action1<NMusic>() {
            @Override
            public void call(final NMusic nMusic) {
                // Null emissions are skipped, so the labels and images from the previous song stay
                // on screen.
                if (nMusic != null) {
                    //显示歌曲信息
                    ImageLoader.displayImage(nMusic.getCover(), mIvAvatar, R.drawable.bg_avatar_null);
                    ImageLoader.displayImage(nMusic.share.qrcode, mIvQRCode, R.drawable.bg_avatar_null);
                    mTvMusicName.setText(nMusic.mediaName);
                    mTvMusicianName.setText(nMusic.author.nick);
                    mTvMusicGenre.setText(nMusic.genre_text);
                    // A new song always brings the avatar side back to the front, even if the user
                    // had flipped to the QR code.
                    showAvatar();
                }
            }
        });
        //监听当前歌曲的序号
        LifecycleObservable.bindActivityLifecycle(lifecycle(), IMModelHelper.getRadioPlayer().getCurrentIndexObservable()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Cached for the left-key check; it starts at -1 until the first emission arrives.
                mCurrentPlayIndex = integer;
            }
        });
        //音乐时长监听
        LifecycleObservable.bindActivityLifecycle(lifecycle(), IMModelHelper.getRadioPlayer().getDurationObservable()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Cached in the same units as progress, which toTime treats as milliseconds. The
                // progress handler divides by this value.
                mCurrentMusicDuration = integer;
            }
        });
        //音乐播放进度监听
        LifecycleObservable.bindActivityLifecycle(lifecycle(), IMModelHelper.getRadioPlayer().getProgressObservable()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer progress) {
                // A zero duration would make the float division yield NaN or infinity, so the bar
                // is pinned to 0 instead. With a duration of 209000 and progress of 30000, the
                // ratio is about 0.14.
                if (mCurrentMusicDuration != 0) {
                    mWaves.setMainProgress((float) (progress) / mCurrentMusicDuration);
                } else {
                    mWaves.setMainProgress(0f);
                }
                // Progress 1000 with duration 209000 renders as "00:01 / 03:29".
                mTvTimeProgress.setText(toTime(progress) + " / " + toTime(mCurrentMusicDuration));
            }
        });
        //音乐缓冲进度
        LifecycleObservable.bindActivityLifecycle(lifecycle(), IMModelHelper.getRadioPlayer().getBufferingProgressObservable()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Buffering arrives as a percentage, so 50 becomes 0.5 for the secondary bar.
                mWaves.setSecondProgress((float) integer / 100);
            }
        });
        //播放状态监听
        LifecycleObservable.bindActivityLifecycle(lifecycle(), IMModelHelper.getRadioPlayer().getPlayStatusObservable()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                // Only the paused status shows the pause icon and stops the background. Every other
                // value hides the icon and resumes the background.
                if (status == IMRadioPlayer.PlayStatusPaused) {
                    showPauseImage(true);
                } else {
                    showPauseImage(false);
                }
            }
        });
    }

    /**
     * Keys handled here return true and are consumed. Any other key goes to the superclass and
     * returns its result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn = true;
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                IMModelHelper.getRadioPlayer().next();
                break;
            case KeyEvent.KEYCODE_ENTER:
                IMModelHelper.getRadioPlayer().togglePlayPause();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // An index of 0, or -1 before any index has arrived, means there is no earlier
                // song, so the user gets a tip instead of a prev() call.
                if (mCurrentPlayIndex <= 0) {
                    Toast.makeText(this, getString(R.string.first_music_tip), Toast.LENGTH_SHORT).show();
                } else {
                    IMModelHelper.getRadioPlayer().prev();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // FLAG_SHOW_UI shows the system volume overlay, which gives visible feedback on a
                // TV.
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_MENU:
                // The Menu key toggles between the avatar and QR code faces.
                flipCard();
                break;
            default:
                isReturn = super.onKeyDown(keyCode, event);
                break;
        }
        return isReturn;
    }

    /**
     * 显示或隐藏暂停按钮
     */
    private void showPauseImage(boolean isShow) {
        //渐变显示
        if (isShow) {
            // Alpha already at the target value makes a repeated status a no-op, so the background
            // animation is not restarted on every emission. An alpha partway through a fade counts
            // as not at the target, so that case animates again.
            if (mIvPause.getAlpha() != 1) {
                toggleBackgroundAnim(true);
                mIvPause.animate().alpha(1).setDuration(pauseFadeAnimDuration).start();
            }
        } else {
            if (mIvPause.getAlpha() != 0) {
                toggleBackgroundAnim(false);
                mIvPause.animate().alpha(0).setDuration(pauseFadeAnimDuration).start();
            }
        }
    }

    /*旋转二维码*/
    private void flipCard() {
        //翻牌器
        FlipAnimation flipAnimation = new FlipAnimation(mIvAvatar, mFlQRCodeBody);
        // A GONE avatar means the QR face is showing, so the animation is reversed to turn back
        // toward the avatar.
        if (mIvAvatar.getVisibility() == View.GONE) {
            flipAnimation.reverse();
        }
        mFlAvatarContainer.startAnimation(flipAnimation);
    }

    /*切换背景动画*/
    private void toggleBackgroundAnim(boolean isPause) {
        // Pausing stops both motions, the KenBurnsView pan and the rotation animation. The cast
        // requires the layout's bg view to be a KenBurnsView.
        if (isPause) {
            ((KenBurnsView) (mIvBackGround)).pause();
            mIvBackGround.clearAnimation();
        } else {
            ((KenBurnsView) (mIvBackGround)).resume();
            // A fresh rotation is loaded on each resume because clearAnimation on pause discarded
            // the previous one, so the spin restarts from its start angle.
            Animation operatingAnim = AnimationUtils.loadAnimation(PlayerActivity.this, R.anim.center_rotation);
            // A linear interpolator keeps the rotation speed constant instead of easing at each
            // cycle.
            operatingAnim.setInterpolator(new LinearInterpolator());
            mIvBackGround.startAnimation(operatingAnim);
        }

    }

    //显示头像
    private void showAvatar() {
        // Flips only when the QR face is showing, so calling this while the avatar is already
        // visible does nothing.
        if (mIvAvatar.getVisibility() == View.GONE) {
            FlipAnimation flipAnimation = new FlipAnimation(mIvAvatar, mFlQRCodeBody);
            flipAnimation.reverse();
            mFlAvatarContainer.startAnimation(flipAnimation);
        }
    }

    /**
     * 根据电台类型更换电台图片
     *
     * @param radioType 当前电台类型
     */
    private void chooseRadioUI(int radioType) {
        // An unknown radio type leaves the background and station names as they were, but the song
        // labels below are still reset.
        switch (radioType) {
            case NRadio.RadioRELAX:
                mIvBackGround.setImageResource(R.drawable.bg_player_relax);
                mTvRadioNameEn.setText(R.string.radio_relax_name_en);
                mTvRadioNameZh.setText(R.string.radio_relax_name_zh);
                break;
            case NRadio.RadioSHUFFLE:
                mIvBackGround.setImageResource(R.drawable.bg_player_shuffle);
                mTvRadioNameZh.setText(R.string.radio_shuffle_name_zh);
                mTvRadioNameEn.setText(R.string.radio_shuffle_name_en);
                break;
            case NRadio.RadioPOGO:
                mIvBackGround.setImageResource(R.drawable.bg_player_pogo);
                mTvRadioNameEn.setText(R.string.radio_pogo_name_en);
                mTvRadioNameZh.setText(R.string.radio_pogo_name_zh);
                break;
            case NRadio.RadioHOUSEHOLD:
                mIvBackGround.setImageResource(R.drawable.bg_player_household);
                mTvRadioNameEn.setText(R.string.radio_household_name_en);
                mTvRadioNameZh.setText(R.string.radio_household_name_zh);
                break;
            case NRadio.RadioPARTY:
                mIvBackGround.setImageResource(R.drawable.bg_player_party);
                mTvRadioNameEn.setText(R.string.radio_party_name_en);
                mTvRadioNameZh.setText(R.string.radio_party_name_zh);
                break;
            case NRadio.RadioSPORT:
                mIvBackGround.setImageResource(R.drawable.bg_player_sport);
                mTvRadioNameEn.setText(R.string.radio_sport_name_en);
                mTvRadioNameZh.setText(R.string.radio_sport_name_zh);
                break;
            case NRadio.RadioPLAY:
                mIvBackGround.setImageResource(R.drawable.bg_player_play);
                mTvRadioNameZh.setText(R.string.radio_play_name_zh);
                mTvRadioNameEn.setText(R.string.radio_play_name_en);
                break;
            case NRadio.RadioROMANTIC:
                mIvBackGround.setImageResource(R.drawable.bg_player_romantic);
                mTvRadioNameEn.setText(R.string.radio_romantic_name_en);
                mTvRadioNameZh.setText(R.string.radio_romantic_name_zh);
                break;
            default:
                break;
        }
        // Defaults replace the old song's details right away after a station change, until the
        // next song emission fills them in.
        mTvMusicName.setText(R.string.default_music_name);
        mTvMusicianName.setText(R.string.default_musician_name);
        mTvMusicGenre.setText(R.string.default_genre_name);
        mTvTimeProgress.setText("");
    }

    /**
     * 毫秒转为 min:s
     */
    private String toTime(long time) {
        // 209000 ms becomes 209 s, which gives 3 minutes and 29 seconds, shown as "03:29". Minutes
        // are not wrapped into hours, so 3600000 shows "60:00".
        time = time / 1000;
        long minute = time / 60;
        long second = time % 60;
        return String.format("%02d:%02d", minute, second);
    }

}
