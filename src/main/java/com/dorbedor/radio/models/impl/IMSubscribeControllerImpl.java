/*
 * Forwards subscribe and unsubscribe actions and the paged subscription and fan-list requests to
 * the API client from IMModelImpl, with each result observed on the Android main thread. The class
 * holds no state.
 */
package com.dorbedor.radio.models.impl;

import com.dorbedor.radio.models.core.IMSubscribeController;
import com.dorbedor.radio.models.model.NFanList;
import com.dorbedor.radio.models.model.NSubscriptionList;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class IMSubscribeControllerImpl implements
		IMSubscribeController {
	@Override
	public Observable<Response> subscribe(int uid) {
		// Each call builds a new request observable from the API client; uid, page and page_count
		// are passed on as given.
		return IMModelImpl.getAPIClient().subscribe(uid).observeOn(
				AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<Response> unSubscribe(int uid) {
		return IMModelImpl.getAPIClient().unSubscribe(uid).observeOn(
				AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<NSubscriptionList> getSubscriptionList(int page,
			int page_count) {
		return IMModelImpl.getAPIClient().getSubscriptionList(page,
				page_count).observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public Observable<NFanList> getFanList(int page, int page_count) {
		return IMModelImpl.getAPIClient().getFanList(page, page_count)
				.observeOn(AndroidSchedulers.mainThread());
	}
}
