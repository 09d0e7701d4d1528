/*
 * Defines the search contract: paged keyword search, plus a push-message map that setIMPushMessage
 * takes in and getIMPushObservable emits, with three declared push types numbered 0 to 2.
 */
package com.dorbedor.radio.models.core;

import com.dorbedor.radio.models.model.NSearch;

import java.util.Map;

import rx.Observable;

public interface IMSearchDataController {


    int PUSH_TYPE_MUSIC = 0;
    int PUSH_TYPE_MUSICIAN = 1;
    int PUSH_TYPE_TOPIC = 2;

    Observable<NSearch> getSearchResult(String keyword, int page, int pageCount);

    /**
     * The map has Integer keys and values; the PUSH_TYPE constants are the only push categories
     * declared here.
     */
    Observable<Map<Integer, Integer>> getIMPushObservable();

    void setIMPushMessage(Map<Integer, Integer> pushMessage);
}
