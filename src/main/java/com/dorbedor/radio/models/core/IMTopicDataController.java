/*
 * Defines the topic data contract: a sync call, topic list and detail, paged comments, liking,
 * adding and deleting comments, with signatures that mirror IMAPIClient, plus a String stream of
 * topic updates.
 */
package com.dorbedor.radio.models.core;

import com.dorbedor.radio.models.model.NCommentList;
import com.dorbedor.radio.models.model.NObject;
import com.dorbedor.radio.models.model.NTopicDetail;
import com.dorbedor.radio.models.model.NTopicList;

import rx.Observable;

public interface IMTopicDataController {
    void sync();

    Observable<NTopicList> getTopicList();

    Observable<NTopicDetail> getTopicDetail(int tid);

    Observable<NCommentList> getCommentList(int tid, int page);

    Observable<NObject> laudComment(int tid, int cid);

    Observable<NObject> addComment(int tid,String content);

    /**
     * Deleting takes only the comment id, as in IMAPIClient.
     */
    Observable<NObject> deleteComment(int cid);

    Observable<String> getTopicUpdateObservable();

}
