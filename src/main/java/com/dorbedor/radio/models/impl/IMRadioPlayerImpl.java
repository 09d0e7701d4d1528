/*
 * Keeps a radio's track list, a current index and the previous and next indices derived from it,
 * and plays tracks by handing the current one to an audio player. Loads go through a loading
 * subject. Each request fetches either tracks given by the caller or the data source's list for
 * the current radio type. The result replaces the list for cycle radios and is appended for other
 * radios. Subscriptions made in the constructor chain these steps: index changes near the end
 * request more tracks, finished playback advances, publish events reload or trim the list, and
 * unplugging a headset pauses. Whether a radio or track may play depends on the network state and
 * the WiFi-only setting.
 */
package com.dorbedor.radio.models.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.model.NMusician;
import com.dorbedor.radio.models.model.NRadio;
import com.dorbedor.radio.models.player.NativeAudioPlayer;
import com.dorbedor.radio.models.utils.NetUtils;
import com.dorbedor.radio.models.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.android.content.ContentObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class IMRadioPlayerImpl implements IMRadioPlayer {

    /**
     * Each emission requests one load; the switchMap in the constructor drops a load still in
     * flight when a newer request arrives.
     */
    private final PublishSubject<Void> _loadingSubject = PublishSubject.create();
    /**
     * Behavior subjects replay their latest value to each new subscriber.
     */
    private final BehaviorSubject<Integer> _radioTypeSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> _playTypeSubject = BehaviorSubject.create();

    private final BehaviorSubject<List<NMusic>> _playRadioMusicListSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> _currentIndexSubject = BehaviorSubject.create();

    /**
     * Identity of the source last loaded into the now or ing radio; it decides whether a later
     * call stays in that radio or reloads it.
     */
    private int _inputIdentity = 0;
    /**
     * One-shot inputs for the next load: _inputMusics replaces the data source, and _inputMusic
     * picks the track to play in a cycle radio; both are cleared when any load finishes.
     */
    private NMusic _inputMusic = null;
    private List<NMusic> _inputMusics = null;
    private List<NMusic> _playRadioMusicList = new ArrayList<>();
    private IMRadioPlayerDataSource _dataSource;
    private IMMusicPlayer _audioPlayer;

    /**
     * -1 means no current track; for non-cycle radios _nextIndex may equal the list size and
     * _prevIndex may be -1, which next() and prev() refuse.
     */
    private int _currentIndex;
    private int _prevIndex;
    private int _nextIndex;
    private int _radioType;
    private int _playType;
    private boolean _onlyWiFi;

    public IMRadioPlayerImpl(Context context, IMRadioPlayerDataSource dataSource, NativeAudioPlayer... service) {
        _dataSource = dataSource;
        // init(context) hands on a null player: this one then makes its own.
        if (service.length != 0 && service[0] != null)
            _audioPlayer = service[0];
        else
            _audioPlayer = new NativeAudioPlayer(context);
        // WiFi-only is on until setOnlyWiFi changes it.
        _onlyWiFi = true;
        _radioType = -1;
        // Marks loading before the fetch, so the flag is true from request to result.
        _loadingSubject.switchMap(new Func1<Void, Observable<List<NMusic>>>() {
            @Override
            public Observable<List<NMusic>> call(Void aVoid) {
                _setIsLoading(true);
                // No radio selected: an empty list, without asking the data source.
                if (_radioType == -1)
                    return Observable.just((List<NMusic>) new ArrayList<NMusic>());
                return _inputMusics != null ? Observable.just(_inputMusics) : _dataSource.getPlayRadio(_radioType);
            }
        }).subscribe(new Action1<List<NMusic>>() {
            @Override
            public void call(List<NMusic> musicList) {
                // An empty result clears and stops only local radios; other radios keep their
                // current list.
                if (musicList.size() == 0) {
                    if (NRadio.isRadioLocal(_radioType)) {
                        _playRadioMusicList = musicList;
                        _playRadioMusicListSubject.onNext(_playRadioMusicList);
                        // With an empty list, _setCurrentIndex clamps -1 to 0 and then to size-1 =
                        // -1, so the index stays -1 and the player is given null.
                        _playIndex(-1);
                    }
                } else {
                    // Cycle radios replace the whole list and keep playing the same track at its
                    // new position. A pending _inputMusic takes precedence and is played, and if the
                    // track is absent, playback starts at 0.
                    if (NRadio.isRadioCycle(_radioType)) {
                        NMusic currentMusic = getCurrentMusic();
                        if (_inputMusic != null) {
                            currentMusic = _inputMusic;
                        }
                        _playRadioMusicList = musicList;
                        _playRadioMusicListSubject.onNext(_playRadioMusicList);
                        int indexOf = _playRadioMusicList.indexOf(currentMusic);
                        if (indexOf != -1 && _inputMusic != null) {
                            _playIndex(indexOf);
                        } else if (indexOf != -1) {
                            // Only the index moves and _play is not called, so the track already
                            // playing carries on.
                            _setCurrentIndex(indexOf);
                        } else {
                            _playIndex(0);
                        }
                    } else {
                        // Non-cycle radios page: new tracks are appended to the existing list.
                        _playRadioMusicList.addAll(musicList);
                        _playRadioMusicListSubject.onNext(_playRadioMusicList);
                        // After a radio switch the index is -1 and _nextIndex is 0 (-1 + 1), so
                        // next() starts the first appended track.
                        if (_currentIndex == -1 || getPlayStatus() == PlayStatusFinished) {
                            next();
                        }
                    }
                }
                _inputMusics = null;
                _inputMusic = null;
                _setIsLoading(false);
            }
        });


        /**
         * 当前播放音乐在列表倒数第五首时加载更多
         */
        getCurrentIndexObservable().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer index) {
                // For example, with 20 tracks, indices 16 to 19 request a load. After a switch to
                // a non-cycle radio the index -1 exceeds 0 - 5 = -5, and that request is how its
                // first page is fetched.
                if (!NRadio.isRadioCycle(_radioType) && index > _playRadioMusicList.size() - 5) {
                    _loadingSubject.onNext(null);
                }
            }
        });

        /**audio播放结束自动切换到下一首*/
        getPlayStatusObservable().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                if (status == PlayStatusFinished) {
                    next();
                }
            }
        });
        /**电台数据发布更新时刷新播放列表*/
        getRadioTypeObservable().switchMap(new Func1<Integer, Observable<Object>>() {
            @Override
            public Observable<Object> call(Integer radioType) {
                return _dataSource.getRadioPublishObservable(radioType);
            }
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The gene radio drops the tracks queued after the current one; the like, FM and
                // cache radios reload. All other types ignore publish events.
                switch (_radioType) {
                    case NRadio.RadioGENE:
                        _removeMusicsAtNext();
                        break;
                    case NRadio.RadioLIKE:
                    case NRadio.RadioFM:
                    case NRadio.RadioCACHE:
                        _loadingSubject.onNext(null);
                }
            }
        });
        /**拔出耳机时暂停播放*/
        ContentObservable.fromBroadcast(context,
                new IntentFilter(Intent.ACTION_HEADSET_PLUG))
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        // A state of 0 means the headset was removed.
                        int state = intent.getIntExtra("state", 0);
                        if (state == 0) {
                            pause();
                        }
                    }
                });
        // Starts with no radio: an empty list, index -1 and no track in the player.
        _setRadioType(-1);
    }

    /**
     * 将Music插入到_nextIndex处
     */
    private void _addMusicsAtNext(List<NMusic> musics) {
        // Otherwise the tracks go in at _nextIndex, so the next() that follows plays the first
        // inserted track; in random play that position is random.
        if (_currentIndex >= _playRadioMusicList.size()) {
            _playRadioMusicList.addAll(musics);
        } else {
            _playRadioMusicList.addAll(_nextIndex, musics);
        }
        _playRadioMusicListSubject.onNext(_playRadioMusicList);
    }

    private void _removeMusicsAtNext() {
        // Trims only when tracks follow the current one. With 10 tracks and current 3, four
        // remain, and the neighbours are then recomputed.
        if (_nextIndex < _playRadioMusicList.size()) {
            while (_playRadioMusicList.size() > _currentIndex + 1) {
                _playRadioMusicList.remove(_currentIndex + 1);
            }
            _playRadioMusicListSubject.onNext(_playRadioMusicList);
            _setCurrentIndex(_currentIndex);
        }
    }

    /**
     * The type is stored and emitted first so that the load, the index handling and the checks
     * that follow all see the new radio.
     */
    private void _setRadioType(int type) {
        _radioType = type;
        _radioTypeSubject.onNext(type);
        // A new list instance is used instead of clearing, so lists emitted earlier keep their
        // contents.
        _playRadioMusicList = new ArrayList<>();
        _playRadioMusicListSubject.onNext(_playRadioMusicList);
        _playIndex(-1);
        // _playType is set to the loaded value before _setPlayType is called, so reloading never
        // writes it back to storage.
        _playType = _loadPlayType();
        _setPlayType(_playType);
        // Only cycle radios load here; a non-cycle radio's load comes from the -1 index emitted
        // just above.
        if (NRadio.isRadioCycle(type)) {
            _loadingSubject.onNext(null);
        }
    }

    private int _loadPlayType() {
        if (NRadio.isRadioCycle(_radioType)) {
            // Stored per radio under a key such as "2RadioPlayType". Non-cycle radios always use
            // PlayCycle.
            String key = String.format("%dRadioPlayType", _radioType);
            return (Integer) SPUtil.get(key, PlayCycle);
        } else return PlayCycle;
    }

    private void _setPlayType(int type) {
        // Single play repeats through the player's own loop rather than through next().
        if (type == PlaySingle) {
            _audioPlayer.setLoop(true);
        } else {
            _audioPlayer.setLoop(false);
        }
        // Storage is written only for a cycle radio whose play type actually changes.
        if (!NRadio.isRadioCycle(_radioType) || _playType == type) {
            _playType = type;
            _playTypeSubject.onNext(type);
        } else {
            _playType = type;
            _playTypeSubject.onNext(type);
            String key = String.format("%dRadioPlayType", _radioType);
            SPUtil.put(key, type);
        }

    }

    /**
     * 设置CurrentIndex,并且根据CurrentIndex设置NexIndex、PrevIndex。
     */
    private void _setCurrentIndex(int index) {
        // Clamps into range: with 5 tracks, 7 becomes 4 and -3 becomes 0; an empty list ends at
        // -1.
        if (index < 0) {
            index = 0;
        }
        if (index > _playRadioMusicList.size() - 1) {
            index = _playRadioMusicList.size() - 1;
        }

        if (index != -1) {
            if (NRadio.isRadioLocal(_radioType)) {
                NMusic currentMusic = _playRadioMusicList.get(index);
                int canPlay = canPlay(currentMusic);
                // The scan wraps: with 5 tracks and index 3 it checks 3, 4, 0, 1, 2. If none is
                // downloaded, the index is left as it was.
                if (canPlay != CanPlay) {
                    // 本地电台中当前歌曲不可播放时，向后查找第一首已下载的歌曲
                    int size = _playRadioMusicList.size();
                    for (int i = index; i < index + size; i++) {
                        int end = i % size;
                        NMusic music = _playRadioMusicList.get(end);
                        if (music.isDownloaded()) {
                            index = end;
                            break;
                        }
                    }
                }
            }
        }

        _currentIndex = index;
        // Random play picks neighbours that differ from the current track. The size of at least 4
        // keeps both loops short and finite.
        if (_playType == PlayRandom && _playRadioMusicList.size() >= 4) {
            Random random = new Random();
            do {
                _nextIndex = random.nextInt(_playRadioMusicList.size());
            } while (_nextIndex == index);
            do {
                _prevIndex = random.nextInt(_playRadioMusicList.size());
            } while (_prevIndex == index);
        } else {
            // Cycle radios wrap: with 5 tracks, current 4 gives next 0 and current 0 gives prev 4.
            // Non-cycle radios give next 5 and prev -1 at the ends.
            _nextIndex = _currentIndex == _playRadioMusicList.size() - 1 && NRadio.isRadioCycle(_radioType) ? 0 : _currentIndex + 1;
            _prevIndex = _currentIndex == 0 && NRadio.isRadioCycle(_radioType) ? _playRadioMusicList.size() - 1 : _currentIndex - 1;
        }
        // Emits the adjusted index, which drives the load-more check and the current-music stream.
        _currentIndexSubject.onNext(index);
    }


    private void _play() {
        NMusic currentMusic = getCurrentMusic();
        // A track that fails canPlay is not handed to the player; it gets null instead.
        if (currentMusic != null && canPlay(currentMusic) == CanPlay) {
            _audioPlayer.setCurrentMusic(currentMusic);
        } else {
            _audioPlayer.setCurrentMusic(null);
        }
    }

    // ======================================================================功能
    public void setOnlyWiFi(boolean only) {
        // Only checks made after this call see the new setting.
        this._onlyWiFi = only;
    }

    public int switchRadioType(int radioType) {
        int canPlay;
        // Same radio: nothing reloads; play resumes only when the player is idle.
        if (_radioType == radioType) {
            if (getPlayStatus() == PlayStatusIdle) {
                play();
            }
            canPlay = CanPlay;
        } else {
            // Returns CanPlay on success, CanNotPlayInNoNet without a network, or CanNotPlayIn3G
            // on a mobile network while WiFi-only is set. The radio is switched only on CanPlay.
            canPlay = canPlayInRadio(radioType);
            if (canPlay == CanPlay) {
                _setRadioType(radioType);
            }
        }
        return canPlay;
    }

    public void switchPlayType() {
        if (!NRadio.isRadioCycle(_radioType)) return;
        // Cycles PlayCycle → PlaySingle → PlayRandom → PlayCycle. The index is reapplied
        // afterwards because random play chooses prev and next differently.
        int playType = _playType + 1;
        if (playType > PlayRandom) {
            playType = PlayCycle;
        }
        _setPlayType(playType);
        _setCurrentIndex(_currentIndex);
    }

    /**
     * Used by the like and cache radios. When switching, the track is checked too and kept as
     * _inputMusic, so the cycle-load branch plays it once the new list arrives.
     */
    private int _playInRadio(int radioType, NMusic inputMusic) {
        int canPlay;
        if (_radioType == radioType) {
            canPlay = playMusic(inputMusic);
        } else {
            canPlay = canPlayInRadio(radioType);
            if (canPlay == CanPlay) {
                canPlay = canPlay(inputMusic);
                if (canPlay == CanPlay) {
                    _inputMusic = inputMusic;
                    _setRadioType(radioType);
                }
            }
        }
        return canPlay;
    }

    /**
     * Returns the radio check result, or CanNotPlaySame; the tracks themselves are not checked
     * with canPlay.
     */
    public int playInGene(List<NMusic> musics) {
        int canPlay = canPlayInRadio(NRadio.RadioGENE);
        if (canPlay == CanPlay) {
            if (_radioType == NRadio.RadioGENE) {
                // Returns CanNotPlaySame when the single track is already current. A track already
                // in the list is jumped to; otherwise the tracks are inserted after the current one
                // and played.
                if (musics.size() == 1) {
                    NMusic music = musics.get(0);
                    if (music.equals(getCurrentMusic())) {
                        canPlay = CanNotPlaySame;
                    } else {
                        int index = _playRadioMusicList.indexOf(music);
                        if (index != -1) {
                            _playIndex(index);
                        } else {
                            _addMusicsAtNext(musics);
                            next();
                        }
                    }
                } else {
                    _addMusicsAtNext(musics);
                    next();
                }
            } else {
                // On another radio, the given tracks become the first load of the gene radio.
                _inputMusics = musics;
                _setRadioType(NRadio.RadioGENE);
            }
        }
        return canPlay;
    }

    public int playInLike(NMusic music) {
        return _playInRadio(NRadio.RadioLIKE, music);
    }

    public int playInCache(NMusic music) {
        return _playInRadio(NRadio.RadioCACHE, music);
    }

    public int playInFm(NMusic music) {
        // Unlike _playInRadio, the track is not checked before the switch; only the radio is.
        int canPlay;
        if (_radioType == NRadio.RadioFM) {
            canPlay = playMusic(music);
        } else {
            canPlay = canPlayInRadio(NRadio.RadioFM);
            if (canPlay == CanPlay) {
                _inputMusic = music;
                _setRadioType(NRadio.RadioFM);
            }
        }
        return canPlay;
    }

    /**
     * A differing uid reloads the radio with the musician's tracks as its first load.
     */
    public int playInNow(NMusician musician, NMusic music) {
        int canPlay;
        // Stays in the now radio only for the same musician uid. A null music falls back to the
        // musician's first track.
        if (_radioType == NRadio.RadioNOW
                && _inputIdentity == musician.author.uid) {
            if (music == null) {
                music = musician.music_list.get(0);
            }
            canPlay = playMusic(music);
        } else {
            canPlay = canPlayInRadio(NRadio.RadioNOW);
            if (canPlay == CanPlay) {
                _inputIdentity = musician.author.uid;
                _inputMusics = musician.music_list;
                _inputMusic = music;
                _setRadioType(NRadio.RadioNOW);
            }
        }
        return canPlay;
    }

    /**
     * Same flow as playInNow, with an identity chosen by the caller.
     */
    public int playInIng(List<NMusic> musics, NMusic music, int identity) {
        int canPlay;
        if (_radioType == NRadio.RadioING
                && _inputIdentity == identity) {
            if (music == null) {
                music = musics.get(0);
            }
            canPlay = playMusic(music);
        } else {
            canPlay = canPlayInRadio(NRadio.RadioING);
            if (canPlay == CanPlay) {
                _inputIdentity = identity;
                _inputMusics = musics;
                _inputMusic = music;
                _setRadioType(NRadio.RadioING);
            }
        }
        return canPlay;
    }

    /**
     * Always moves the index first, so _play reads the adjusted track.
     */
    private void _playIndex(int index) {
        _setCurrentIndex(index);
        _play();
    }

    public int playMusic(NMusic music) {
        int canPlay;
        // Returns CanNotPlaySame if the track is already current. A track missing from the list
        // gives index -1, which _setCurrentIndex clamps to 0.
        if (music.equals(getCurrentMusic())) {
            canPlay = CanNotPlaySame;
        } else {
            canPlay = canPlay(music);
            if (canPlay == CanPlay) {
                int index = _playRadioMusicList.indexOf(music);
                _playIndex(index);
            }
        }
        return canPlay;
    }

    /**
     * Reapplies the current index: this reruns the local-download scan and hands the track to the
     * player again.
     */
    private void rePlay() {
        _playIndex(_currentIndex);
    }

    public void prev() {
        // Out-of-range neighbours (-1, or the size at the end of a non-cycle list) are ignored.
        if (_prevIndex >= 0 && _prevIndex < _playRadioMusicList.size()) {
            _playIndex(_prevIndex);
        }
    }

    public void next() {
        if (_nextIndex >= 0 && _nextIndex < _playRadioMusicList.size()) {
            _playIndex(_nextIndex);
        }
    }

    /**
     * True from a load request until its result is handled.
     */
    private final BehaviorSubject<Boolean> _isLoadingSubject = BehaviorSubject.create();

    private void _setIsLoading(boolean loading) {
        _isLoadingSubject.onNext(loading);
    }

    public Observable<Boolean> getIsLoadingObservable() {
        // Every stream exposed here is observed on the Android main thread.
        return _isLoadingSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    public int getRadioType() {
        return _radioType;
    }

    @Override
    public Observable<Integer> getRadioTypeObservable() {
        return _radioTypeSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public int getPlayType() {
        return _playType;
    }

    @Override
    public Observable<Integer> getPlayTypeObservable() {
        return _playTypeSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<NMusic>> getPlayRadioMusicListObservable() {
        return _playRadioMusicListSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> getCurrentIndexObservable() {
        return _currentIndexSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<NMusic> getCurrentMusicObservable() {
        // Reads the list when each index arrives, so it reflects the list at that moment.
        return getCurrentIndexObservable().map(new Func1<Integer, NMusic>() {
            @Override
            public NMusic call(Integer integer) {
                return getCurrentMusic();
            }
        });
    }

    public NMusic getCurrentMusic() {
        return _currentIndex >= 0 && _currentIndex < _playRadioMusicList.size() ? _playRadioMusicList.get(_currentIndex) : null;
    }

    public NMusic getPrevMusic() {
        return _prevIndex >= 0 && _prevIndex < _playRadioMusicList.size() ? _playRadioMusicList.get(_prevIndex) : null;
    }

    public NMusic getNextMusic() {
        return _nextIndex >= 0 && _nextIndex < _playRadioMusicList.size() ? _playRadioMusicList.get(_nextIndex) : null;
    }


    public NMusic getCurrentPlayingMusic() {
        // Can be null while getCurrentMusic is not, when the selected track failed canPlay.
        return _audioPlayer.getCurrentMusic();
    }

    @Override
    public Observable<NMusic> getCurrentPlayingMusicObservable() {
        return _audioPlayer.getCurrentMusicObservable().observeOn(AndroidSchedulers.mainThread());
    }

    public int getPlayStatus() {
        return _audioPlayer.getPlayStatus();
    }

    public Observable<Integer> getPlayStatusObservable() {
        return _audioPlayer.getPlayStatusObservable().observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> getDurationObservable() {
        return _audioPlayer.getDurationObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> getBufferingProgressObservable() {
        return _audioPlayer.getBufferingProgressObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> getProgressObservable() {
        return _audioPlayer.getProgressObservable().observeOn(AndroidSchedulers.mainThread());
    }

    public void seekTo(int msec) {
        _audioPlayer.seekTo(msec);
    }

    public void pause() {
        _audioPlayer.pause();
    }

    public void play() {
        // 如果播放器当前没有歌曲，则重新播放当前索引的歌曲
        if (getCurrentPlayingMusic() != null) {
            _audioPlayer.play();
        } else {
            rePlay();
        }
    }

    public void togglePlayPause() {
        // 如果播放器当前没有歌曲，则重新播放当前索引的歌曲
        if (getCurrentPlayingMusic() != null) {
            // The second branch calls play(), which finds no track in the player and replays the
            // current index.
            _audioPlayer.togglePlayPause();
        } else {
            play();
        }
    }

    public void hate() {
        // The following track slides into the removed slot and plays. With 5 tracks and current 4,
        // the list shrinks to 4 and the index clamps to 3.
        if (_currentIndex >= 0 && _currentIndex < _playRadioMusicList.size()) {
            _playRadioMusicList.remove(_currentIndex);
            _playIndex(_currentIndex);
        }
    }

    private int canPlayInRadio(int radioType) {
        // Radio type -1 and local radios skip the network checks.
        if (radioType == -1) {
            return CanPlay;
        } else {
            if (NRadio.isRadioLocal(radioType)) {
                return CanPlay;
            } else if (NetUtils.isNetAvalible) {
                if (!NetUtils.is3G || !_onlyWiFi) {
//                    播放范围：全部
                    return CanPlay;
                } else {
//                    稍后播放：仅wifi
                    return CanNotPlayIn3G;
                }
            } else {
                return CanNotPlayInNoNet;
            }
        }

    }

    private int canPlay(NMusic music) {
        // Downloaded tracks play regardless of the network; otherwise the same network and
        // WiFi-only rules as canPlayInRadio apply.
        if (music.isDownloaded()) {
            return CanPlay;
        } else if (NetUtils.isNetAvalible) {
            if (!NetUtils.is3G || !_onlyWiFi) {
//                播放范围：全部
                return CanPlay;
            } else {
//                稍后播放：仅wifi
                return CanNotPlayIn3G;
            }
        } else
            return CanNotPlayInNoNet;
    }

}
