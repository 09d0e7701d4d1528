/*
 * Serves radio detail data from the shared API client and passes selected detail ids to
 * subscribers. It also keeps an is-last flag from the detail responses that was last loaded with
 * music. Results come from IMModelImpl.getAPIClient(), so IMModelImpl.init() must have run first.
 */
package com.dorbedor.radio.models.impl;

import com.dorbedor.radio.models.core.IMRadioDetailDataController;
import com.dorbedor.radio.models.model.NRDetailListResp;
import com.dorbedor.radio.models.model.NRadioDetail;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class IMRadioDetailDataControllerImpl implements IMRadioDetailDataController {
    /**
     * Shared by both detail loaders. It changes only when a response has a non-empty music_list; a
     * null or empty list keeps the previous value.
     */
    private boolean isLast;
    /**
     * A PublishSubject does not replay, so an id sent by setRDetailId reaches only observers
     * already subscribed at that moment.
     */
    private final PublishSubject<Integer> rDetailSubject = PublishSubject.create();

    @Override
    public Observable<NRadioDetail> getNewestRadioDetail(String type) {
        // doOnNext runs only when the returned Observable is subscribed and emits, so isLast is
        // not updated until then.
        return IMModelImpl.getAPIClient().getNewestRadioDetail(type).doOnNext(new Action1<NRadioDetail>() {
            @Override
            public void call(NRadioDetail nRadioDetail) {
                if (nRadioDetail.music_list != null && nRadioDetail.music_list.size() != 0) {
                    isLast = nRadioDetail.is_last;
                }
            }
        });
    }

    @Override
    public Observable<NRDetailListResp> getRadioDetailList(String type, int page_no, int count) {
        // Passed straight through; list pages do not touch isLast.
        return IMModelImpl.getAPIClient().getRadioDetailList(type, page_no, count);
    }

    @Override
    public Observable<NRadioDetail> getRadioDetail(String type, int id) {
        return IMModelImpl.getAPIClient().getRadioDetail(type, id).doOnNext(new Action1<NRadioDetail>() {
            @Override
            public void call(NRadioDetail nRadioDetail) {
                if (nRadioDetail.music_list != null && nRadioDetail.music_list.size() != 0) {
                    isLast = nRadioDetail.is_last;
                }
            }
        });
    }

    @Override
    public Observable<Integer> getRDetailObservable() {
        // Observers receive ids on the Android main thread, whatever thread calls setRDetailId.
        return rDetailSubject.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setRDetailId(int id) {
        rDetailSubject.onNext(id);
    }

    @Override
    public boolean isINGLast() {
        return isLast;
    }
}
