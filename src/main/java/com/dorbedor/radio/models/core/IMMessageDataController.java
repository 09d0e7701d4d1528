/*
 * Defines the message data contract: a sync cycle controlled by sync, startSync and pauseSync;
 * new-message counts, both on demand and as an update stream; paged message lists; and music
 * comment operations whose parameters match the corresponding IMAPIClient calls.
 */
package com.dorbedor.radio.models.core;

import com.dorbedor.radio.models.model.NMessageListResponse;
import com.dorbedor.radio.models.model.NMusicCommentList;
import com.dorbedor.radio.models.model.NNewMessageCount;

import retrofit.client.Response;

import rx.Observable;

public interface IMMessageDataController {

    void sync();

    void startSync();

    void pauseSync();

    Observable<NNewMessageCount> getNewMessageCount();

    /**
     * One paged method stands in for the three separate list endpoints in IMAPIClient, with
     * messageType passed through to the implementation.
     */
    Observable<NMessageListResponse> getMessageList(int page,int messageType);

    /**
     * Emits NNewMessageCount values, the same type as the one-off getNewMessageCount, so it can
     * serve as a continuous source of count updates.
     */
    Observable<NNewMessageCount> getMessageUpdateObservable();

    Observable<NMusicCommentList> getMusicCommentList(int mid, int page, int pageCount);

    Observable<NMusicCommentList.MusicComment> addMusicComment(int mid,String content);

    Observable<Response> deleteMusicComment(int cid);

    Observable<NMusicCommentList.MusicComment> replyMusicComment(int rid,int mid,String content);

}
