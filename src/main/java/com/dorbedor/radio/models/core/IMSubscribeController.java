/*
 * Defines the subscription contract: subscribe and unsubscribe by user id, each returning the raw
 * Response, and paged subscription and fan lists, all matching IMAPIClient one-to-one.
 */
package com.dorbedor.radio.models.core;

import com.dorbedor.radio.models.model.NFanList;
import com.dorbedor.radio.models.model.NSubscriptionList;

import retrofit.client.Response;

import rx.Observable;

public interface IMSubscribeController {

    public Observable<Response> subscribe(int uid);

    public Observable<Response> unSubscribe(int uid);

    public Observable<NSubscriptionList> getSubscriptionList(int page, int pageCount);

    public Observable<NFanList> getFanList(int page, int pageCount);

}
