/*
 * Keeps a shared count of new messages fresh and wraps the server's message and comment calls. The
 * count is fetched by sync, right away and then once a minute while the screen is on, and is
 * pushed into a BehaviorSubject. getMessageUpdateObservable hands that subject to the UI on the
 * main thread. Screen-on and screen-off broadcasts start and stop the polling, so no polling runs
 * while the screen is off. When there is no logged-in user or a fetch fails, an empty count is
 * published so that observers reset instead of keeping old numbers. The other methods pass calls
 * straight to the API client, and getMessageList also tags each result with the list type.
 */
package com.dorbedor.radio.models.impl;

import android.content.Intent;
import android.content.IntentFilter;

import com.dorbedor.radio.models.core.IMMessageDataController;
import com.dorbedor.radio.models.model.NMessageListResponse;
import com.dorbedor.radio.models.model.NMusicCommentList;
import com.dorbedor.radio.models.model.NNewMessageCount;

import java.util.concurrent.TimeUnit;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.content.ContentObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class IMMessageDataControllerImpl implements IMMessageDataController {

    /**
     * Holds the running interval, or null when polling is stopped; startSync and pauseSync are its
     * only writers.
     */
    private Subscription syncSubscription;

    /**
     * Stores the latest count, so a new subscriber gets the current value straight away instead of
     * waiting for the next minute.
     */
    private BehaviorSubject<NNewMessageCount> messageSubject = BehaviorSubject.create();


    public IMMessageDataControllerImpl() {
        startSync();

        //同步屏幕开关的
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Relies on IMModelImpl.getContext() being ready when this is constructed.
        ContentObservable.fromBroadcast(IMModelImpl.getContext(), intentFilter).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    startSync();
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    pauseSync();
                }
            }
        });

    }

    @Override
    public void pauseSync() {
        if (syncSubscription != null) {
            syncSubscription.unsubscribe();
            // Clearing the field means a second pauseSync, or the one startSync runs, does
            // nothing.
            syncSubscription = null;
        }
    }

    /**
     * interval first fires only after one minute, so the direct sync() covers the start. After
     * that, sync runs every minute on RxJava's computation scheduler. An interval already running
     * is stopped first, so only one polls.
     */
    @Override
    public void startSync() {
        pauseSync();
        sync();
        syncSubscription = Observable.interval(1, TimeUnit.MINUTES).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                sync();
            }
        });
    }

    // 消息模块
    @Override
    public Observable<NMessageListResponse> getMessageList(int page, final int messageType) {
        // messageType is one of NMessageListResponse's DISPLAY types. Any other value returns null.
        // Pages always hold 50 items.
        Observable<NMessageListResponse> observable = null;
        switch (messageType) {
            case NMessageListResponse.DISPLAY_RECEIVE:
                // doOnNext writes the requested type into each response so that consumers of the
                // merged results can tell which list a page came from.
                observable = IMModelImpl.getAPIClient().getReceiveMessageList(page, 50).doOnNext(new Action1<NMessageListResponse>() {
                    @Override
                    public void call(NMessageListResponse nMessageListResponse) {
                        nMessageListResponse.type = messageType;
                        if (nMessageListResponse.comment_list_detail.page == 1) {
                        }
                    }
                });
                break;
            case NMessageListResponse.DISPLAY_SEND:
                observable = IMModelImpl.getAPIClient().getSendMessageList(page, 50).doOnNext(new Action1<NMessageListResponse>() {
                    @Override
                    public void call(NMessageListResponse nMessageListResponse) {
                        nMessageListResponse.type = messageType;
                        if (nMessageListResponse.comment_list_detail.page == 1) {
                        }
                    }
                });
                break;
            case NMessageListResponse.DISPLAY_SUBSCRIBE:
                observable = IMModelImpl.getAPIClient().getSubscribeUpdateList(page, 50).doOnNext(new Action1<NMessageListResponse>() {
                    @Override
                    public void call(NMessageListResponse nMessageListResponse) {
                        nMessageListResponse.type = messageType;
                    }
                });
                break;
            default:
                break;
        }
        return observable;
    }

    @Override
    public Observable<NNewMessageCount> getNewMessageCount() {
        // The request runs on the io scheduler, so sync can call it from the main thread or an
        // interval thread without blocking.
        return IMModelImpl.getAPIClient().getNewMessageCount().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NNewMessageCount> getMessageUpdateObservable() {
        // distinctUntilChanged drops counts equal to the last one by NNewMessageCount.equals, so
        // repeated identical polls don't reach the UI, and an error ends the stream quietly
        // instead of reaching subscribers.
        return messageSubject.asObservable().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(Observable.<NNewMessageCount>empty());
    }

    @Override
    public Observable<NMusicCommentList> getMusicCommentList(int mid, int page, int pageSize) {
        return IMModelImpl.getAPIClient().getMusicCommentList(mid, page, pageSize);
    }

    @Override
    public Observable<Response> deleteMusicComment(int cid) {
        return IMModelImpl.getAPIClient().deleteMusicComment(cid);
    }

    @Override
    public Observable<NMusicCommentList.MusicComment> addMusicComment(int mid, String content) {
        return IMModelImpl.getAPIClient().addMusicComment(mid, content);
    }

    @Override
    public Observable<NMusicCommentList.MusicComment> replyMusicComment(int rid, int mid, String content) {
        return IMModelImpl.getAPIClient().replyMusicComment(rid, mid, content);
    }

    private void setUpdateMessageCount(NNewMessageCount count) {
        messageSubject.onNext(count);
    }

    @Override
    public void sync() {
        // Each link of the chain is checked in turn, so a missing controller, missing user or uid
        // 0 counts as logged out.
        if (IMModelImpl.getUserDataController() != null
                && IMModelImpl.getUserDataController().getUser() != null
                && IMModelImpl.getUserDataController().getUser().uid != 0) {
            getNewMessageCount().subscribe(new Action1<NNewMessageCount>() {
                @Override
                public void call(NNewMessageCount count) {
                    IMMessageDataControllerImpl.this.setUpdateMessageCount(count);//全局更新消息检查
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed request publishes an empty count, so the UI clears its badge
                    // instead of keeping the last value.
                    IMMessageDataControllerImpl.this.setUpdateMessageCount(new NNewMessageCount());//全局更新消息检查
                }
            });
        } else {
            IMMessageDataControllerImpl.this.setUpdateMessageCount(new NNewMessageCount());//全局更新消息检查
        }
    }
}
