/*
 * Defines the radio playback contract. Play-type and play-status values are int constants,
 * observed through matching Observables, and the play* entry points return int results. Playback
 * is controlled with play, pause, seek, next, prev and hate. Two nested interfaces describe a
 * single-track player with its own status and progress streams, and a data source that supplies a
 * radio's music list and publish events by id.
 */
package com.dorbedor.radio.models.core;

import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.model.NMusician;

import java.util.List;

import rx.Observable;

public interface IMRadioPlayer {

    /**
     * Play-type values are cycle 0, single 1 and random 2, which differ from PrefConfig, where 0
     * means single cycle.
     */
    int PlaySingle = 1;
    int PlayCycle = 0;
    int PlayRandom = 2;

    /**
     * 使用PlayStatus的方法来获取播放状态
     */
    int PlayStatusPlaying = 0;
    /**
     * Status values run from 0 (playing) to 5 (error); a new status needs a value outside that
     * range.
     */
    int PlayStatusPaused = 1;
    int PlayStatusIdle = 2;
    int PlayStatusFinished = 3;
    int PlayStatusBuffering = 4;
    int PlayStatusError = 5;

    /**
     * 返回当前播放的音乐对象
     */
    NMusic getCurrentMusic();

    NMusic getPrevMusic();

    NMusic getNextMusic();

    /**
     * 返回当前是什么电台在播放
     */
    int getRadioType();


    /**
     * Each entry point starts playback from a different source and returns an int.
     */
    int playInLike(NMusic music);

    int playInNow(NMusician musician, NMusic favorMusic);

    int playInGene(List<NMusic> geneDetailMusics);



    /**
     * Takes the list, the track to start on and an id together, so the caller picks where play
     * begins.
     */
    int playInIng(List<NMusic> musics, NMusic nowMusic, int id);

    //试听播放
    int playInFm(NMusic nMusic);
    //离线播放
    int playInCache(NMusic musics);

    /**
     * Plays a single track directly, outside the radio-specific entry points.
     */
    int playMusic(NMusic nMusic);


    void play();

    void pause();

    void togglePlayPause();

    int getPlayStatus();

    /**
     * 切换下一首
     */
    void next();

    /**
     * 切换上一首
     */
    void prev();

    /**
     * 拖动
     */
    void seekTo(int msec);

    /**
     * 不喜爱当前音乐 跳到下一首
     */
    void hate();

    //主要用作判断是否成功
    static final int CanPlay = 0;
    /**
     * Non-zero results give the reason play was refused: no network, only 3G, or the same item is
     * already playing.
     */
    static final int CanNotPlayInNoNet = 1;
    static final int CanNotPlayIn3G = 2;
    static final int CanNotPlaySame = 3;

    /**
     * getPlayType, its Observable and switchPlayType handle one setting that can be read, observed
     * and changed.
     */
    int getPlayType();

    Observable<Integer> getPlayTypeObservable();

    void switchPlayType();

    Observable<List<NMusic>> getPlayRadioMusicListObservable();

    Observable<NMusic> getCurrentPlayingMusicObservable();

    Observable<NMusic> getCurrentMusicObservable();

    Observable<Integer> getDurationObservable();

    Observable<Boolean> getIsLoadingObservable();

    Observable<Integer> getBufferingProgressObservable();

    Observable<Integer> getPlayStatusObservable();

    Observable<Integer> getProgressObservable();

    Observable<Integer> getRadioTypeObservable();

    Observable<Integer> getCurrentIndexObservable();

    /**
     * A plain getter to pair with getCurrentPlayingMusicObservable; getCurrentMusic is a separate
     * getter with its own Observable.
     */
    NMusic getCurrentPlayingMusic();

    void setOnlyWiFi(boolean isOnlyWiFi);

    /**
     * Changes the active radio type and returns an int.
     */
    int switchRadioType(int radioType);

    /**
     * Lower-level player for one track: the current track is set with setCurrentMusic, and status,
     * duration, progress and buffering are reported through its own Observables.
     */
    public interface IMMusicPlayer {

        public void seekTo(int msec);

        /**
         * Setup my assigned data
         */
        public void setCurrentMusic(NMusic music);

        /**
         * Play music
         */
        public void play();

        public Observable<NMusic> getCurrentMusicObservable();

        public Observable<Integer> getDurationObservable();

        public Observable<Integer> getProgressObservable();

        public Observable<Integer> getBufferingProgressObservable();

        public Observable<Integer> getPlayStatusObservable();

        public void pause();

        public void togglePlayPause();

        public int getPlayStatus();

        public NMusic getCurrentMusic();

        /**
         * Set looping
         */
        public void setLoop(boolean isSetLooping);

    }

    /**
     * Supplies the music list for a given id and emits publish events for that id; the same shape
     * of publish stream appears in IMMusicDataController.
     */
    public interface IMRadioPlayerDataSource {

        public Observable<List<NMusic>> getPlayRadio(int currentRecvId);

        public Observable<Object> getRadioPublishObservable(int recvId);

    }

}
