/*
 * Plays one track at a time through a single Android MediaPlayer and publishes its state through
 * BehaviorSubjects that observers read on the main thread. setCurrentMusic resets the player and
 * starts an asynchronous prepare; onPrepared records the duration and calls play, which requests
 * audio focus and starts playback. A one-second timer publishes the position while playing. A
 * screen wake lock is taken once a track is prepared and released on pause, completion or the next
 * track. Audio focus callbacks pause, duck or resume playback.
 */
package com.dorbedor.radio.models.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.os.Binder;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;

import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.model.NMusic;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Native 音乐播放器
 */

public class NativeAudioPlayer extends Binder
        implements IMRadioPlayer.IMMusicPlayer, OnCompletionListener, OnSeekCompleteListener, OnBufferingUpdateListener, OnPreparedListener, OnErrorListener,AudioManager.OnAudioFocusChangeListener{
    /**
     * Needed by the streaming setDataSource call that sends the header map.
     */
    private Context _context;
    private int currentVolume;
    /**
     * _playStatus is one of IMRadioPlayer's PlayStatus codes; PlayStatusPaused also stands for
     * prepared.
     */
    int _duration,_bufferingProgress,_progress,_playStatus;
    private NMusic _currentMusic;
    /**
     * Each subject replays its latest value to new subscribers, so a late observer still receives
     * the current track and state.
     */
    private final BehaviorSubject<NMusic> _currentMusicSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> _playStatusSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> _bufferingProgressSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> _progressSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> _durationSubject = BehaviorSubject.create();
    /**
     * Kept here so setCurrentMusic can apply it again after each reset of the MediaPlayer.
     */
    private boolean _isLoop = false;

    /**
     * Sent only with streamed tracks; downloaded ones are opened by path without headers.
     */
    private Map<String, String> headerMap = new HashMap<String, String>();

    private MediaPlayer mMediaPlayer;
    /**
     * Starts at -10, which matches no focus-change code, so a gain before any loss changes
     * nothing.
     */
    private int focusState = -10;//音频焦点状态
    private WakeLock wakeLock;//屏幕保持
    private AudioManager audioManager;//音频管理器
    private PowerManager powerManager;//电源管理器


    public NativeAudioPlayer(Context context) {
        _context=context;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"");
        headerMap.put("User-Agent", "IM_ANDROID");
        // The one MediaPlayer is reused for every track, and this object receives all five of its
        // callbacks.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        // Resets the new player to idle and publishes a null track and zero duration, buffering
        // and progress, so subscribers start with defined values.
        setCurrentMusic(null);
        // Polls the position once a second, only while a track is set and playing; ticks the
        // consumer can't take are dropped, and the empty error handler keeps a timer error from
        // being rethrown.
        Observable.interval(1, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (_currentMusic != null && mMediaPlayer.isPlaying()) {
                            _setProgress(mMediaPlayer.getCurrentPosition());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Status goes to error, then idle through the reset in setCurrentMusic(null). Returning
        // false lets MediaPlayer also call onCompletion, which sets finished.
        setPlayStatus(IMRadioPlayer.PlayStatusError);//出错
        setCurrentMusic(null);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Checked first because the lock is reference-counted by default, so a second acquire
        // would need a second release.
        if(!wakeLock.isHeld())wakeLock.acquire();
        // Set directly, not through setPlayStatus, so observers never see paused here; play() moves
        // straight to playing.
        _playStatus = IMRadioPlayer.PlayStatusPaused;//已准备
        _setDuration(mMediaPlayer.getDuration());
        play();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Values above 95 are reported as 100, e.g. 96 becomes 100 while 95 stays 95.
        _setBufferingProgress(percent > 95 ? 100 : percent);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Not called while looping is on, so a looping track never reaches the finished status.
        if(wakeLock.isHeld())wakeLock.release();
        // Seeking is also ignored from here, since seekTo accepts only playing or paused.
        setPlayStatus(IMRadioPlayer.PlayStatusFinished);//播放完成
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Publishes the new position at once instead of waiting for the next timer tick.
        _setProgress(mMediaPlayer.getCurrentPosition());
    }

    @Override
    public NMusic getCurrentMusic() {
        return this._currentMusic;
    }

    @Override
    public void setCurrentMusic(NMusic music) {
        // Set before the reset so the timer and getCurrentMusic already see the new track, or
        // null.
        _currentMusic = music;
        // Held again once the next track is prepared.
        if(wakeLock.isHeld())wakeLock.release();
        try {
            // Reset returns the MediaPlayer to its idle state, which setDataSource requires on a
            // player that was already used.
            mMediaPlayer.reset();
            setPlayStatus(IMRadioPlayer.PlayStatusIdle);//空闲
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if(music!=null){
                // Downloaded tracks are opened from the local path given by getPlayUrl; others
                // stream from music.url with the User-Agent header.
                if(music.isDownloaded()){
                    mMediaPlayer.setDataSource(music.getPlayUrl());
                }else{
                    mMediaPlayer.setDataSource(_context, Uri.parse(music.url), headerMap);
                }
                // Returns at once; onPrepared continues to play, or onError runs if preparing
                // fails. With a null track nothing is prepared and the player stays idle.
                mMediaPlayer.prepareAsync();
                setPlayStatus(IMRadioPlayer.PlayStatusBuffering);//准备中
            }
            // Reached only when no exception occurred, so a track that was set up starts at zero
            // duration, buffering and progress.
            _setDuration(0);
            _setBufferingProgress(0);
            _setProgress(0);
            // Applies the stored loop flag to the freshly reset player.
            setLoop(_isLoop);
        } catch (IllegalArgumentException e) {
            setPlayStatus(IMRadioPlayer.PlayStatusError);//出错
            e.printStackTrace();
        } catch (IOException e) {
            // Reached only for a non-null track, since setDataSource is skipped for null; the file
            // at getPlayUrl is removed, if present, before the error status.
            File file = new File(music.getPlayUrl());
            if(file.exists()){
                file.delete();
            }
            setPlayStatus(IMRadioPlayer.PlayStatusError);//出错
            e.printStackTrace();
        }
        // Published on every path, including a null track and both error cases, after the status
        // has been set.
        _currentMusicSubject.onNext(music);
    }

    @Override
    public void setLoop(boolean isLoop) {
        _isLoop = isLoop;
        mMediaPlayer.setLooping(isLoop);
    }

    private void _setDuration(int duration) {
        _duration = duration;
        _durationSubject.onNext(_duration);
    }

    @Override
    public Observable<Integer> getDurationObservable() {
        return _durationSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<NMusic> getCurrentMusicObservable() {
        return _currentMusicSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public int getPlayStatus() {
        return _playStatus;
    }

    public void setPlayStatus(int _playStatus) {
        this._playStatus = _playStatus;
        _playStatusSubject.onNext(_playStatus);
    }

    @Override
    public Observable<Integer> getPlayStatusObservable() {
        // Consecutive equal statuses are filtered, so repeated setPlayStatus calls with the same
        // value reach observers once.
        return _playStatusSubject.asObservable().distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void _setBufferingProgress(int bufferingProgress) {
        _bufferingProgress = bufferingProgress;
        _bufferingProgressSubject.onNext(_bufferingProgress);
    }

    @Override
    public Observable<Integer> getBufferingProgressObservable() {
        // Repeated equal percentages are filtered, so e.g. several updates above 95 reach
        // observers as one 100.
        return _bufferingProgressSubject.asObservable().distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void seekTo(int progress) {
        // 只有在播放中、已准备(暂停)时才可以做seek
        if (_playStatus == IMRadioPlayer.PlayStatusPlaying || _playStatus ==
             IMRadioPlayer.PlayStatusPaused) {
            // Clamps the target to the duration, e.g. a duration of 180000 ms and a request of
            // 200000 ms seeks to 180000 ms.
            mMediaPlayer.seekTo(progress < mMediaPlayer.getDuration() ? progress : mMediaPlayer.getDuration());
        }
    }

    @Override
    public Observable<Integer> getProgressObservable() {
        // Unlike status and buffering, not filtered for repeats, so each timer tick emits even an
        // unchanged position.
        return _progressSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }
    private void _setProgress(int progress){
        _progress = progress;
        _progressSubject.onNext(_progress);
    }

    @Override
    public void play() {
        // Starts only from paused (or prepared), so after completion or while idle this does
        // nothing.
        if (_playStatus == IMRadioPlayer.PlayStatusPaused) {
            // The focus result is only logged; playback starts whether or not focus was granted.
            this.requestAudioFocus(this);//请求焦点
            mMediaPlayer.start();
            setPlayStatus(IMRadioPlayer.PlayStatusPlaying);//播放中
        }
    }
    @Override
    public void pause() {
        // Pauses only from playing, but the wake lock is released in any state.
        if(_playStatus==IMRadioPlayer.PlayStatusPlaying){
            mMediaPlayer.pause();
            setPlayStatus(IMRadioPlayer.PlayStatusPaused);//暂停
        }
        if(wakeLock.isHeld())wakeLock.release();
    }
    @Override
    public void togglePlayPause() {
        // Decides by the MediaPlayer's own isPlaying, not _playStatus; while buffering this calls
        // play(), which does nothing until onPrepared.
        if(mMediaPlayer.isPlaying()){
            pause();
        }else{
            play();
        }
    }
    /**
     * On gain after a duck, this player's volume goes back to full (1.0), which is relative to the
     * stream volume. After a permanent loss, gain does not resume; focusState is never cleared.
     */
    @Override
    public void onAudioFocusChange(int type) {
        // pause() does nothing unless playing, but the loss type is still recorded, so a gain
        // after a transient loss calls play() and starts a track that was already paused.
        if (type ==AudioManager.AUDIOFOCUS_LOSS) {
            //永久失去焦点,暂停 -1
            this.pause();
            focusState=type;
        }else if(type==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT){
            //短暂性丢失焦点   -2
            this.pause();
            focusState=type;
        }else if(type==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK){
            //短暂性丢失焦点并作降音处理  -3
            this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Only this player drops to 10%, relative to the stream volume.
            this.mMediaPlayer.setVolume(0.1F, 0.1F);
            focusState=type;
        }else if(type==AudioManager.AUDIOFOCUS_GAIN){
            //获得焦点，并且他可以知道之前失去的焦点类型  1
            if(focusState==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK){
                //恢复音量
                this.mMediaPlayer.setVolume(1.0F, 1.0F);
            } else if(focusState==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT){
                //恢复播放
                play();
            }
        }
    }

    //获得焦点
    private void requestAudioFocus(AudioManager.OnAudioFocusChangeListener focusChange) {
        // Requests lasting focus on the music stream with this player as the listener, so later
        // focus changes arrive in onAudioFocusChange.
        int result = audioManager.requestAudioFocus(focusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Log.v("AAA", result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "request Success" : "request Fail");
    }
}
