/*
 * Keeps the song lists, refresh stamps and covers of a set of radios in a local ORMLite database
 * in step with the server, and hands them to the UI as RxJava observables delivered on the Android
 * main thread. A sync fetches the status of all radios. For each radio whose refresh stamp
 * changed, the like and FM radios get their whole song list fetched and rewritten in the database,
 * while the others only have their new stamp and cover recorded. Refresh and last-read stamps live
 * in two arrays indexed by radio id that mirror columns of the radio table. Per-radio subjects
 * signal unread state, cover and list changes. Like, unlike, cache and uncache edit the
 * radio-music join table first, then notify listeners, then drive the download controller, whose
 * set of kept files is recomputed when the network, the like-download count or the liked list
 * changes.
 */
package com.dorbedor.radio.models.impl;

import android.content.Context;
import android.util.SparseArray;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.dorbedor.radio.models.core.IMAPIClient;
import com.dorbedor.radio.models.core.IMDownloadController;
import com.dorbedor.radio.models.core.IMMusicDataController;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.database.DRadioMusic;
import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.inner.NLike;
import com.dorbedor.radio.models.inner.NRadioStatus;
import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.model.NMusician;
import com.dorbedor.radio.models.model.NObject;
import com.dorbedor.radio.models.model.NRadio;
import com.dorbedor.radio.models.model.NSearch;
import com.dorbedor.radio.models.model.NTodayMusic;
import com.dorbedor.radio.models.model.NUser;
import com.dorbedor.radio.models.utils.NetUtils;
import com.dorbedor.radio.models.utils.SPUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class IMMusicDataControllerImpl implements IMMusicDataController, IMRadioPlayer.IMRadioPlayerDataSource, NMusic.NMusicDelegate {

    /**
     * Subjects that fire with a null payload whenever a radio's stored song list changes.
     * _setRadioPublish and getRadioPublishObservable look one up only after NRadio.isRadioPublish
     * accepts the id. A PublishSubject does not replay, so a subscriber only hears of changes made
     * after it subscribed.
     */
    private final SparseArray<PublishSubject<Object>> _radioPublishSubjects = new SparseArray<PublishSubject<Object>>() {{
        put(NRadio.RadioGENE, PublishSubject.create());
        put(NRadio.RadioFM, PublishSubject.create());
        put(NRadio.RadioLIKE, PublishSubject.create());
        put(NRadio.RadioCACHE, PublishSubject.create());
    }};

    /**
     * Holds, per readable radio, whether it has an unread refresh, meaning its refresh stamp
     * differs from its last-read stamp. BehaviorSubject replays the latest value, so a screen that
     * subscribes late still gets the current state at once.
     */
    private final SparseArray<BehaviorSubject<Boolean>> _radioRefreshSubjects = new SparseArray<BehaviorSubject<Boolean>>() {{
        put(NRadio.RadioNOW, BehaviorSubject.create());
        put(NRadio.RadioFM, BehaviorSubject.create());
        put(NRadio.RadioING, BehaviorSubject.create());
    }};

    /**
     * Latest cover string per readable radio. It is seeded from the database at start-up and then
     * updated by server syncs, and its last value is replayed to new subscribers.
     */
    private final SparseArray<BehaviorSubject<String>> _radioCoverSubjects = new SparseArray<BehaviorSubject<String>>() {{
        put(NRadio.RadioNOW, BehaviorSubject.create());
        put(NRadio.RadioFM, BehaviorSubject.create());
        put(NRadio.RadioING, BehaviorSubject.create());
    }};

    /**
     * Server refresh stamp per radio, indexed directly by rid, so every rid used must be below the
     * array length of six. Zero means no stamp is known. _setRadioRefresh(0, ...) therefore makes
     * the next sync treat that radio as changed unless the server also reports zero.
     */
    private long[] _radioRefreshTimes = new long[]{0, 0, 0, 0, 0, 0};
    /**
     * Refresh stamp the user last saw for each radio. A radio counts as unread while this differs
     * from its entry in _radioRefreshTimes.
     */
    private long[] _radioLastTimes = new long[]{0, 0, 0, 0, 0, 0};

    private IMAPIClient _apiClient;
    private IMDownloadController _downloadController;
    private IMDBHelper _dbHelper;

    /**
     * How many liked songs to keep downloaded. Zero keeps none, a positive value keeps that many
     * from the top of the liked list, and a negative value keeps all of them.
     */
    private int _likeDownloadCount;

    /**
     * Each emission starts a server status fetch. Both subjects stay null when the two-argument
     * constructor is used.
     */
    private PublishSubject<Object> _syncSubject;
    /**
     * Each emission makes the controller recompute which songs the download controller should
     * keep.
     */
    private PublishSubject<Object> _syncDownloadSubject;

    /**
     * Sets up only the API client and the download controller. Nothing that needs _dbHelper or the
     * sync subjects can work after this constructor.
     */
    public IMMusicDataControllerImpl(Context context, IMAPIClient apiClient) {
        _apiClient = apiClient;
        _downloadController = new IMDownloadControllerImpl(context);
    }

    /**
     * Builds every pipeline before anything can feed it. The subjects are created first because
     * the subscriptions below close over them.
     */
    public IMMusicDataControllerImpl(Context context, final IMAPIClient apiClient, Observable<NUser> userObservable, IMDBHelper dbHelper) {
        this._apiClient = apiClient;
        this._syncSubject = PublishSubject.create();
        this._dbHelper = dbHelper;
        this._downloadController = new IMDownloadControllerImpl(context);
        this._syncDownloadSubject = PublishSubject.create();
        // The stored value is cast to int. With the -1 default, liked downloads are unlimited
        // until a count is set.
        this._likeDownloadCount = (int) SPUtil.get("likeDownloadCount", -1);

        // Internal triggers that refetch the whole like or FM song list. Only the status pipeline
        // below feeds them.
        final PublishSubject<Object> syncLikeSubject = PublishSubject.create();
        final PublishSubject<Object> syncFmSubject = PublishSubject.create();

        // switchMap drops a fetch still in flight when a newer trigger arrives, so only the latest
        // response is applied. Turning errors into an empty stream keeps the subject's
        // subscription alive; an error reaching subscribe would end it, and later triggers would
        // do nothing.
        syncLikeSubject.switchMap(new Func1<Object, Observable<NRadio>>() {
            @Override
            public Observable<NRadio> call(Object o) {
                return IMMusicDataControllerImpl.this._getOnlineRadio(NRadio.RadioLIKE).onErrorResumeNext(Observable.<NRadio>empty());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NRadio>() {
            @Override
            public void call(final NRadio radio) {
                // An equal stamp means this list is already stored, so the rewrite is skipped.
                if (radio.refresh_time == IMMusicDataControllerImpl.this._radioRefreshTimes[NRadio.RadioLIKE]) {
                    return;
                }

                // The stamp is recorded before the slow database rewrite, so a second response
                // with the same stamp that arrives meanwhile returns at the check above.
                IMMusicDataControllerImpl.this._setRadioRefresh(radio.refresh_time, NRadio.RadioLIKE);

                // flatMap chains the insert after the delete, so the insert only runs once the old
                // rows of this radio are gone. The stored list is therefore replaced as a whole
                // rather than merged.
                IMMusicDataControllerImpl.this._deleteDBRadio(NRadio.RadioLIKE)
                        .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Boolean aBoolean) {
                                return IMMusicDataControllerImpl.this._insertDBRadio(radio.music_list, NRadio.RadioLIKE);
                            }
                        }).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        IMMusicDataControllerImpl.this._setRadioPublish(NRadio.RadioLIKE);
                        // A new liked list can change which songs should stay downloaded, so the
                        // download set is recomputed.
                        IMMusicDataControllerImpl.this._syncDownloadSubject.onNext(null);
                    }
                });
            }
        });

        syncFmSubject.switchMap(new Func1<Object, Observable<NRadio>>() {
            @Override
            public Observable<NRadio> call(Object o) {
                return IMMusicDataControllerImpl.this._getOnlineRadio(NRadio.RadioFM).onErrorResumeNext(Observable.<NRadio>empty());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NRadio>() {
            @Override
            public void call(final NRadio radio) {
                if (radio.refresh_time == IMMusicDataControllerImpl.this._radioRefreshTimes[NRadio.RadioFM]) {
                    return;
                }

                IMMusicDataControllerImpl.this._setRadioRefresh(radio.refresh_time, NRadio.RadioFM);
                // FM also stores its cover. FM skips the download resync because
                // _getDownloadMusics only reads the cache and like radios.
                IMMusicDataControllerImpl.this._setRadioCover(radio.radio_cover, NRadio.RadioFM);

                IMMusicDataControllerImpl.this._deleteDBRadio(NRadio.RadioFM)
                        .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Boolean aBoolean) {
                                return IMMusicDataControllerImpl.this._insertDBRadio(radio.music_list, NRadio.RadioFM);
                            }
                        }).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        IMMusicDataControllerImpl.this._setRadioPublish(NRadio.RadioFM);
                    }
                });
            }
        });

        // Status pipeline. Errors become an empty stream for the same reason as in the like
        // pipeline, and results are handled on the main thread.
        this._syncSubject.switchMap(new Func1<Object, Observable<NRadioStatus>>() {
            @Override
            public Observable<NRadioStatus> call(Object o) {
                return IMMusicDataControllerImpl.this._apiClient.getRadiosStatus().onErrorResumeNext(Observable.<NRadioStatus>empty());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NRadioStatus>() {
            @Override
            public void call(final NRadioStatus radioStatus) {
                // Keys the five radios by rid so that the loop below can index them.
                SparseArray<NRadio> result = new SparseArray<NRadio>() {{
                    put(NRadio.RadioGENE, radioStatus.gene);
                    put(NRadio.RadioLIKE, radioStatus.like);
                    put(NRadio.RadioNOW, radioStatus.now);
                    put(NRadio.RadioFM, radioStatus.fm);
                    put(NRadio.RadioING, radioStatus.ing);
                }};

                // Walks every id from RadioGENE to RadioING inclusive. Each id in that range must
                // be one of the keys put above, because result.get returns null for any other id.
                for (int rid = NRadio.RadioGENE; rid <= NRadio.RadioING; rid++) {
                    long newRefreshTime = result.get(rid).refresh_time;
                    if (newRefreshTime == IMMusicDataControllerImpl.this._radioRefreshTimes[rid]) continue;

                    // The like and FM radios need their full song list, so they are handed to
                    // their own pipelines, which check the stamp again and store it. The other
                    // radios only get their stamp and cover recorded here, plus a change signal.
                    if (rid == NRadio.RadioLIKE) {
                        syncLikeSubject.onNext(null);
                    } else if (rid == NRadio.RadioFM) {
                        syncFmSubject.onNext(null);
                    } else {
                        // _setRadioRefresh ignores ids that fail NRadio.isRadioRefresh, and
                        // _setRadioCover ignores ids that fail NRadio.isRadioRead, so a radio may
                        // get only some of these updates.
                        IMMusicDataControllerImpl.this._setRadioRefresh(newRefreshTime, rid);
                        IMMusicDataControllerImpl.this._setRadioCover(result.get(rid).radio_cover, rid);
                        IMMusicDataControllerImpl.this._setRadioPublish(rid);
                    }
                }
            }
        });

        // Seeds the stamp arrays and subjects from the stored radio rows. There is no observeOn
        // here, so this callback runs on the io thread used by _loadData.
        this._loadData().subscribe(new Action1<List<NRadio>>() {
            @Override
            public void call(List<NRadio> radios) {
                for (NRadio radio : radios) {
                    IMMusicDataControllerImpl.this._radioRefreshTimes[radio.rid] = radio.refresh_time;
                    IMMusicDataControllerImpl.this._radioLastTimes[radio.rid] = radio.last_time;

                    if (NRadio.isRadioRead(radio.rid)) {
                        // Emits true while the stored last-read stamp lags the refresh stamp, so
                        // the unread badge survives restarts.
                        IMMusicDataControllerImpl.this._radioRefreshSubjects.get(radio.rid).onNext((radio.last_time != radio.refresh_time));
                    }

                    if (NRadio.isRadioRead(radio.rid)) {
                        IMMusicDataControllerImpl.this._radioCoverSubjects.get(radio.rid).onNext(radio.radio_cover);
                    }
                }
            }
        });

        // Download pipeline. switchMap discards a query still running when a newer trigger
        // arrives. On Wi-Fi the controller is synced to exactly this list. Off Wi-Fi, downloads
        // stop and cached files for songs outside the list are removed.
        this._syncDownloadSubject.switchMap(new Func1<Object, Observable<List<NMusic>>>() {
            @Override
            public Observable<List<NMusic>> call(Object o) {
                return IMMusicDataControllerImpl.this._getDownloadMusics();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<NMusic>>() {
            @Override
            public void call(List<NMusic> musics) {
                // Example: off Wi-Fi with a like-download count of 0, the list holds only songs in
                // the cache radio, so files kept only because they were liked are removed.
                if (NetUtils.isWifi) {
                    IMMusicDataControllerImpl.this._downloadController.syncMusics(musics);
                } else {
                    IMMusicDataControllerImpl.this._downloadController.stop();
                    IMMusicDataControllerImpl.this._downloadController.unCacheExceptMusics(musics);
                }
            }
        });

        // Any change in network state re-runs the download pipeline, so the Wi-Fi check above sees
        // the new state.
        NetUtils.NetObservable.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                IMMusicDataControllerImpl.this._syncDownloadSubject.onNext(null);
            }
        });

        // The first value that arrives is skipped, so only a later, different user triggers this.
        // Zeroing the gene and like stamps makes the next sync refetch those radios for the new
        // user.
        userObservable.distinctUntilChanged().skip(1).subscribe(new Action1<NUser>() {
            @Override
            public void call(NUser user) {
                IMMusicDataControllerImpl.this._setRadioRefresh(0, NRadio.RadioGENE);
                IMMusicDataControllerImpl.this._setRadioRefresh(0, NRadio.RadioLIKE);

                // A uid of 0 clears the local like list straight away and updates listeners and
                // the download set. For any other uid, the cleared stamp makes the next sync
                // refetch the list.
                if (user.uid == 0) {
                    IMMusicDataControllerImpl.this._deleteDBRadio(NRadio.RadioLIKE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            IMMusicDataControllerImpl.this._setRadioPublish(NRadio.RadioLIKE);
                            IMMusicDataControllerImpl.this._syncDownloadSubject.onNext(null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void sync() {
        // Only triggers a fetch and returns. A call made while a status request is pending cancels
        // that request through switchMap.
        this._syncSubject.onNext(null);
    }

    @Override
    public int getRadioLikeDownloadCount() {
        return _likeDownloadCount;
    }

    @Override
    public void setRadioLikeDownloadCount(int likeDownloadCount) {
        // Setting the same count again writes nothing and skips the resync.
        if (this._likeDownloadCount == likeDownloadCount)
            return;

        this._likeDownloadCount = likeDownloadCount;
        SPUtil.put("likeDownloadCount", likeDownloadCount);
        // The new limit can change which liked songs stay downloaded.
        this._syncDownloadSubject.onNext(null);
    }

    @Override
    public void setRadioRead(int rid) {
        if (!NRadio.isRadioRead(rid)) {
            return;
        }

        long newTime = this._radioRefreshTimes[rid];
        if (this._radioLastTimes[rid] == newTime) {
            return;
        }

        this._radioLastTimes[rid] = newTime;

        this._radioRefreshSubjects.get(rid).onNext(false);

        try {
            Dao<NRadio, Integer> radioDao = this._dbHelper.getRadioDao();

            UpdateBuilder<NRadio, Integer> updateBuilder = radioDao.updateBuilder();
            updateBuilder.updateColumnValue("last_time", newTime).where().eq("rid", rid);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a new server stamp for radios accepted by NRadio.isRadioRefresh. Example: with
     * refresh and last-read both at 100, a new stamp of 120 sets the array entry to 120 and emits
     * true, and a later setRadioRead moves last-read to 120 and emits false. Zeroing the stamp on
     * a user change also emits true.
     */
    private void _setRadioRefresh(long newTime, int rid) {
        if (!NRadio.isRadioRefresh(rid)) {
            return;
        }

        if (this._radioRefreshTimes[rid] == newTime) {
            return;
        }

        this._radioRefreshTimes[rid] = newTime;

        if (NRadio.isRadioRead(rid)) {
            this._radioRefreshSubjects.get(rid).onNext(true);
        }

        try {
            Dao<NRadio, Integer> radioDao = this._dbHelper.getRadioDao();

            UpdateBuilder<NRadio, Integer> updateBuilder = radioDao.updateBuilder();
            updateBuilder.updateColumnValue("refresh_time", newTime).where().eq("rid", rid);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits even when the cover is unchanged. getRadioCoverObservable filters out repeats for its
     * subscribers. A database failure is only printed.
     */
    private void _setRadioCover(String radioCover, int rid) {
        if (!NRadio.isRadioRead(rid)) {
            return;
        }

        this._radioCoverSubjects.get(rid).onNext(radioCover);

        try {
            Dao<NRadio, Integer> radioDao = this._dbHelper.getRadioDao();

            UpdateBuilder<NRadio, Integer> updateBuilder = radioDao.updateBuilder();
            updateBuilder.updateColumnValue("radio_cover", radioCover).where().eq("rid", rid);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids without a publish subject are silently ignored.
     */
    private void _setRadioPublish(int rid) {
        if (NRadio.isRadioPublish(rid)) {
            this._radioPublishSubjects.get(rid).onNext(null);
        }
    }

    /**
     * Cold observable: the query runs again on the io scheduler for each subscriber, and a failure
     * reaches that subscriber's onError.
     */
    private Observable<List<NRadio>> _loadData() {
        return Observable.create(new Observable.OnSubscribe<List<NRadio>>() {
            @Override
            public void call(Subscriber<? super List<NRadio>> subscriber) {
                try {
                    Dao<NRadio, Integer> radioDao = IMMusicDataControllerImpl.this._dbHelper.getRadioDao();
                    subscriber.onNext(radioDao.queryForAll());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Chooses the TV or regular endpoint by rid. Both take the radio's type string.
     */
    private Observable<NRadio> _getOnlineRadio(int rid) {
        return NRadio.isRadioTV(rid) ? this._apiClient.getTVRadio(NRadio.getRadioTypeString(rid)) :
                this._apiClient.getRadio(NRadio.getRadioTypeString(rid));
    }

    /**
     * Builds the set of songs to keep downloaded. It takes every song in the cache radio, then
     * adds liked songs up to _likeDownloadCount. Each part is joined through radio-music rows
     * ordered by row id, highest first. A song that is both cached and liked appears in both
     * parts. Example: a count of 3 with 10 liked songs appends the 3 liked songs with the highest
     * row ids.
     */
    private Observable<List<NMusic>> _getDownloadMusics() {
        return Observable.create(new Observable.OnSubscribe<List<NMusic>>() {
            @Override
            public void call(Subscriber<? super List<NMusic>> subscriber) {
                try {
                    Dao<DRadioMusic, Integer> radioMusicDao = IMMusicDataControllerImpl.this._dbHelper.getRadioMusicDao();
                    Dao<NMusic, Integer> musicDao = IMMusicDataControllerImpl.this._dbHelper.getMusicDao();

                    QueryBuilder<DRadioMusic, Integer> radioMusicQueryBuilder = radioMusicDao.queryBuilder();
                    QueryBuilder<NMusic, Integer> musicQueryBuilder = musicDao.queryBuilder();
                    radioMusicQueryBuilder.where().eq("rid", NRadio.RadioCACHE);
                    radioMusicQueryBuilder.orderBy("id", false);
                    musicQueryBuilder.join("mid", "mid", radioMusicQueryBuilder);

                    List<NMusic> musicList = musicQueryBuilder.query();

                    // A count of zero skips the liked query entirely, so only cached songs are
                    // kept.
                    if (IMMusicDataControllerImpl.this._likeDownloadCount != 0) {
                        // Fresh builders are needed because the first pair already carries the
                        // cache-radio condition and join.
                        radioMusicQueryBuilder = radioMusicDao.queryBuilder();
                        musicQueryBuilder = musicDao.queryBuilder();
                        radioMusicQueryBuilder.where().eq("rid", NRadio.RadioLIKE);
                        radioMusicQueryBuilder.orderBy("id", false);
                        musicQueryBuilder.join("mid", "mid", radioMusicQueryBuilder);

                        // a negative count means no limit on liked songs
                        if (IMMusicDataControllerImpl.this._likeDownloadCount > 0) {
                            musicQueryBuilder.limit((long) IMMusicDataControllerImpl.this._likeDownloadCount);
                        }

                        List<NMusic> musicList2 = musicQueryBuilder.query();
                        musicList.addAll(musicList2);
                    }

                    subscriber.onNext(musicList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads one radio's songs by joining its radio-music rows to the song table, ordered by row
     * id, highest first. It runs on the io scheduler and reports failures through onError.
     */
    private Observable<List<NMusic>> _getDBRadio(final int rid) {
        return Observable.create(new Observable.OnSubscribe<List<NMusic>>() {
            @Override
            public void call(Subscriber<? super List<NMusic>> subscriber) {
                try {
                    Dao<DRadioMusic, Integer> radioMusicDao = IMMusicDataControllerImpl.this._dbHelper.getRadioMusicDao();
                    Dao<NMusic, Integer> musicDao = IMMusicDataControllerImpl.this._dbHelper.getMusicDao();
                    QueryBuilder<DRadioMusic, Integer> radioMusicQueryBuilder = radioMusicDao.queryBuilder();
                    QueryBuilder<NMusic, Integer> musicQueryBuilder = musicDao.queryBuilder();
                    radioMusicQueryBuilder.where().eq("rid", rid);
                    radioMusicQueryBuilder.orderBy("id", false);
                    musicQueryBuilder.join("mid", "mid", radioMusicQueryBuilder);
                    List<NMusic> musicList = musicQueryBuilder.query();
                    subscriber.onNext(musicList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Deletes all radio-music rows of one radio. The song rows stay, since other radios may still
     * refer to them. Only SQLException is caught here.
     */
    private Observable<Boolean> _deleteDBRadio(final int rid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    Dao<DRadioMusic, Integer> radioMusicDao = IMMusicDataControllerImpl.this._dbHelper.getRadioMusicDao();
                    DeleteBuilder<DRadioMusic, Integer> deleteBuilder = radioMusicDao.deleteBuilder();
                    deleteBuilder.where().eq("rid", rid);
                    deleteBuilder.delete();
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (SQLException exception) {
                    subscriber.onError(exception);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Deletes only the rows linking the given songs to this radio, inside one batch. A song that
     * is not in the radio simply deletes nothing.
     */
    private Observable<Boolean> _deleteDBRadio(final List<NMusic> musicList, final int rid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    final Dao<DRadioMusic, Integer> radioMusicDao = IMMusicDataControllerImpl.this._dbHelper.getRadioMusicDao();
                    radioMusicDao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws SQLException {
                            for (NMusic music : musicList) {
                                DeleteBuilder<DRadioMusic, Integer> deleteBuilder = radioMusicDao.deleteBuilder();
                                deleteBuilder.where().eq("rid", rid).and().eq("mid", music.mid);
                                deleteBuilder.delete();
                            }
                            return null;
                        }
                    });

                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Adds songs to a radio. The list is reversed in place, so the caller's list is changed. If
     * row ids grow with each insert, the first song of the original list gets the highest id and
     * comes first in reads ordered by id descending. Example: [a, b, c] is inserted as c, b, a and
     * read back as a, b, c.
     */
    private Observable<Boolean> _insertDBRadio(final List<NMusic> musicList, final int rid) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    final Dao<DRadioMusic, Integer> radioMusicDao = IMMusicDataControllerImpl.this._dbHelper.getRadioMusicDao();
                    final Dao<NMusic, Integer> musicDao = IMMusicDataControllerImpl.this._dbHelper.getMusicDao();

                    Collections.reverse(musicList);
                    // Songs are upserted before the join rows are written, so every join row
                    // refers to a stored song.
                    musicDao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws SQLException {
                            for (NMusic music : musicList) {
                                musicDao.createOrUpdate(music);
                            }
                            return null;
                        }
                    });

                    radioMusicDao.callBatchTasks(new Callable<Void>() {
                        @Override
                        public Void call() throws SQLException {
                            for (NMusic music : musicList) {
                                QueryBuilder<DRadioMusic, Integer> queryBuilder = radioMusicDao.queryBuilder();
                                queryBuilder.where().eq("mid", music.mid).and().eq("rid", rid);
                                // An existing pair is left alone. This avoids duplicate rows, and
                                // a song already in the radio keeps its old row and position.
                                if (queryBuilder.queryForFirst() == null) {
                                    DRadioMusic radioMusic = new DRadioMusic(rid, music.mid);
                                    radioMusicDao.create(radioMusic);
                                }
                            }
                            return null;
                        }
                    });

                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Runs synchronously on the calling thread. Any failure gives a count of 0.
     */
    private int _getDBRadioCount(int rid) {
        int count = 0;
        try {
            Dao<DRadioMusic, Integer> radioMusicDao = IMMusicDataControllerImpl.this._dbHelper.getRadioMusicDao();
            count = (int) radioMusicDao.queryBuilder().where().eq("rid", rid).countOf();
        } catch (Exception e) {
            // ignore
        }
        return count;
    }

    /**
     * True only when at least one radio-music row links this song to the radio. Any failure gives
     * false.
     */
    private boolean _isInRadio(NMusic music, int rid) {
        boolean ret = false;
        try {
            Dao<DRadioMusic, Integer> radioMusicDao = IMMusicDataControllerImpl.this._dbHelper.getRadioMusicDao();
            if (radioMusicDao.queryBuilder().where().eq("rid", rid).and().eq("mid", music.mid).countOf() > 0) {
                ret = true;
            }
        } catch (Exception e) {
            // ignore
        }
        return ret;
    }

    @Override
    public boolean isDownloaded(NMusic music) {
        return this._downloadController.isDownloaded(music);
    }

    @Override
    public String getPlayUrl(NMusic music) {
        // Plays the local file when the download controller has it, and the remote url otherwise.
        return isDownloaded(music) ? this._downloadController.getLocalUrl(music) : music.url;
    }

    @Override
    public boolean isInLike(NMusic music) {
        // A null song is reported as not liked without touching the database.
        return music == null ? false : _isInRadio(music, NRadio.RadioLIKE);
    }

    @Override
    public boolean isInCache(NMusic music) {
        // A null song is reported as not cached without touching the database.
        return music == null ? false : _isInRadio(music, NRadio.RadioCACHE);
    }

    /**
     * NMusic.Like likes and NMusic.UnLike unlikes. Any other value dislikes. An empty list does
     * nothing.
     */
    @Override
    public void likeMusics(int likeType, List<NMusic> musics) {
        if (musics.size() == 0) {
            return;
        }

        switch (likeType) {
            case NMusic.Like:
                this._likeMusics(musics);
                break;
            case NMusic.UnLike:
                this._unLikeMusics(musics);
                break;
            default:
                this._hateMusics(musics);
        }
    }

    @Override
    public void cacheMusics(int cacheType, List<NMusic> musics) {
        // Any cacheType other than NMusic.Cache uncaches. An empty list does nothing.
        if (musics.size() == 0) {
            return;
        }

        if (cacheType == NMusic.Cache) {
            this._cacheMusics(musics);
        } else {
            this._unCacheMusics(musics);
        }
    }

    @Override
    public int cacheProgress(NMusic music) {
        return this._downloadController.cacheProgress(music);
    }

    /**
     * Updates the local like list first, then tells the server. Listeners are notified and, on
     * Wi-Fi only, downloads start. All failures are dropped by the empty error handler, and the
     * local change stays.
     */
    private void _likeMusics(final List<NMusic> musics) {
        this._insertDBRadio(musics, NRadio.RadioLIKE).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                IMMusicDataControllerImpl.this._setRadioPublish(NRadio.RadioLIKE);
                if (NetUtils.isWifi) {
                    IMMusicDataControllerImpl.this._downloadController.cacheMusics(musics);
                }
            }
        }).flatMap(new Func1<Boolean, Observable<NLike>>() {
            @Override
            public Observable<NLike> call(Boolean aBoolean) {
                // These mids follow the order of musics after _insertDBRadio reversed it in place.
                int[] mids = new int[musics.size()];
                for (int index = 0; index < mids.length; index++) {
                    mids[index] = musics.get(index).mid;
                }
                return IMMusicDataControllerImpl.this._apiClient.likeMusic("like", mids);
            }
        }).subscribe(new Action1<NLike>() {
            @Override
            public void call(NLike nLike) {
                // Adopts the server's new stamp only if the server's stamp before this like
                // matches the stored one. In that case the local list already reflects the change,
                // and the next sync will not refetch it. Otherwise another change happened
                // elsewhere, so the stamp is left unchanged and the next sync refetches the list.
                if (nLike.refresh_time_before != IMMusicDataControllerImpl.this._radioRefreshTimes[NRadio.RadioLIKE]) {
                    return;
                }

                IMMusicDataControllerImpl.this._setRadioRefresh(nLike.refresh_time, NRadio.RadioLIKE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    private void _unLikeMusics(final List<NMusic> musics) {
        this._deleteDBRadio(musics, NRadio.RadioLIKE).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // After removing the songs from the like radio, it deletes their downloaded files
                // unless the songs are still in the cache radio.
                IMMusicDataControllerImpl.this._setRadioPublish(NRadio.RadioLIKE);
                for (NMusic music : musics) {
                    if (!IMMusicDataControllerImpl.this.isInCache(music)) {
                        IMMusicDataControllerImpl.this._downloadController.unCacheMusics(Collections.singletonList(music));
                    }
                }
            }
        }).flatMap(new Func1<Boolean, Observable<NLike>>() {
            @Override
            public Observable<NLike> call(Boolean aBoolean) {
                int[] mids = new int[musics.size()];
                for (int index = 0; index < mids.length; index++) {
                    mids[index] = musics.get(index).mid;
                }
                return IMMusicDataControllerImpl.this._apiClient.likeMusic("unlike", mids);
            }
        }).subscribe(new Action1<NLike>() {
            @Override
            public void call(NLike nLike) {
                // Uses the same stamp check as for likes, so the next sync only refetches when the
                // server saw other changes.
                if (nLike.refresh_time_before != IMMusicDataControllerImpl.this._radioRefreshTimes[NRadio.RadioLIKE])
                    return;

                IMMusicDataControllerImpl.this._setRadioRefresh(nLike.refresh_time, NRadio.RadioLIKE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Sends a dislike to the server only. Local lists and downloads are untouched, and the reply
     * and any error are ignored.
     */
    private void _hateMusics(List<NMusic> musics) {
        int[] mids = new int[musics.size()];
        for (int index = 0; index < mids.length; index++) {
            mids[index] = musics.get(index).mid;
        }
        this._apiClient.likeMusic("dislike", mids).subscribe(new Action1<NLike>() {
            @Override
            public void call(NLike nLike) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Cached songs download on any network, while liked songs wait for Wi-Fi. The subscribe call
     * carries no handlers.
     */
    private void _cacheMusics(final List<NMusic> musics) {
        this._insertDBRadio(musics, NRadio.RadioCACHE).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                IMMusicDataControllerImpl.this._setRadioPublish(NRadio.RadioCACHE);
                if (NetUtils.isNetAvalible) {
                    IMMusicDataControllerImpl.this._downloadController.cacheMusics(musics);
                }
            }
        }).subscribe();
    }

    /**
     * Removes the songs from the cache radio, then deletes each file unless the song is still
     * liked.
     */
    private void _unCacheMusics(final List<NMusic> musics) {
        this._deleteDBRadio(musics, NRadio.RadioCACHE).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                IMMusicDataControllerImpl.this._setRadioPublish(NRadio.RadioCACHE);
                for (NMusic music : musics) {
                    if (!IMMusicDataControllerImpl.this.isInLike(music)) {
                        IMMusicDataControllerImpl.this._downloadController.unCacheMusics(Collections.singletonList(music));
                    }
                }
            }
        }).subscribe();
    }

    /**
     * Local radios and FM are read from the database, which the FM sync fills. Other radios are
     * fetched online on each call. Any failure yields an empty list rather than an error.
     */
    @Override
    public Observable<List<NMusic>> getPlayRadio(int rid) {
        return (NRadio.isRadioLocal(rid) || rid == NRadio.RadioFM ?
                this._getDBRadio(rid) :
                this._getOnlineRadio(rid).map(new Func1<NRadio, List<NMusic>>() {
                    @Override
                    public List<NMusic> call(NRadio radio) {
                        return radio.music_list;
                    }
                }))
                .onErrorResumeNext(Observable.just(new ArrayList<NMusic>()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> getRadioRefreshObservable(int rid) {
        // Radios outside NRadio.isRadioRefresh get a single false and then complete.
        Observable<Boolean> observable = NRadio.isRadioRefresh(rid) ?
                this._radioRefreshSubjects.get(rid).asObservable() :
                Observable.just(false);

        return observable.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> getRadioCoverObservable(int rid) {
        // distinctUntilChanged hides the repeated covers that _setRadioCover can emit.
        return this._radioCoverSubjects.get(rid).asObservable().distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> getRadioPublishObservable(int rid) {
        // Radios outside NRadio.isRadioPublish get an empty stream that completes immediately.
        Observable<Object> observable = NRadio.isRadioPublish(rid) ?
                _radioPublishSubjects.get(rid).asObservable() :
                Observable.empty();

        return observable.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<NMusic>> getRadio(int rid) {
        return this._getDBRadio(rid).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> getRadioCountObservable(final int rid) {
        // The first count is taken when this method is called, on the calling thread, not at
        // subscription. Each later change signal triggers a recount on the main thread, where the
        // publish observable delivers.
        return Observable.just(_getDBRadioCount(rid)).concatWith(getRadioPublishObservable(rid).flatMap(new Func1<Object, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Object o) {
                return Observable.just(_getDBRadioCount(rid));
            }
        }));
    }

    @Override
    public Observable<NObject> requestLyrics(int mid) {
        return this._apiClient.requestLyrics(mid).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<NTodayMusic> getTodayMusic() {
        return this._apiClient.getTodayMusic().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<NMusic> getMusic(int mid) {
        return this._apiClient.getMusic(mid).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<NMusician> getMusician(int uid) {
        return this._apiClient.getMusician(uid).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<NSearch> search(NSearch search) {
        // The API counts pages one higher than NSearch.page. Example: page 0 requests page 1.
        return this._apiClient.search(search.keyword, search.page + 1, search.page_count).observeOn(AndroidSchedulers.mainThread());
    }
}
