/*
 * Defines the contract for radio detail data: a single topic's detail, a paged list and the newest
 * entry per radio type string, plus a topic-id stream that setRDetailId feeds and an isINGLast
 * query.
 */
package com.dorbedor.radio.models.core;

import com.dorbedor.radio.models.model.NRDetailListResp;
import com.dorbedor.radio.models.model.NRadioDetail;

import rx.Observable;

public interface IMRadioDetailDataController {

    Observable<NRadioDetail> getRadioDetail(String type, int topic);

    Observable<NRDetailListResp>getRadioDetailList(String type, int page, int pageCount);

    //获取最新的电台详情
    Observable<NRadioDetail>getNewestRadioDetail(String type);

    //当前 topic的数字
    Observable<Integer> getRDetailObservable();

    /**
     * Sets the id that getRDetailObservable reports.
     */
    void setRDetailId(int id);

    boolean isINGLast();

}
