/*
 * Searches through the shared API client, and relays IM push counts through a behavior subject so
 * that each new subscriber gets the latest map on the main thread.
 */
package com.dorbedor.radio.models.impl;

import com.dorbedor.radio.models.core.IMSearchDataController;
import com.dorbedor.radio.models.model.NSearch;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class IMSearchDataControllerImpl implements IMSearchDataController {

	private final BehaviorSubject<Map<Integer, Integer>> _imPushSubject = BehaviorSubject
			.create();

	@Override
	public Observable<NSearch> getSearchResult(String keyword, int page,
			int page_count) {
		// Unlike the push stream, the search result is not moved to the main thread here.
		return IMModelImpl.getAPIClient().search(keyword, page, page_count);
	}

	@Override
	public Observable<Map<Integer, Integer>> getIMPushObservable() {
		return _imPushSubject.asObservable().observeOn(
				AndroidSchedulers.mainThread());
	}

	@Override
	public void setIMPushMessage(Map<Integer, Integer> imPush) {
		// The latest map replaces the one replayed to later subscribers.
		_imPushSubject.onNext(imPush);
	}

}
