/*
 * Defines the music data contract: one-off requests for lyrics, today's music, musicians, single
 * tracks and search, plus per-radio-type streams for cover URL, refresh, publish events and count.
 * Radio types are ints here, while IMAPIClient takes them as strings.
 */
package com.dorbedor.radio.models.core;

import com.dorbedor.radio.models.model.NMusic;
import com.dorbedor.radio.models.model.NMusician;
import com.dorbedor.radio.models.model.NObject;
import com.dorbedor.radio.models.model.NSearch;
import com.dorbedor.radio.models.model.NTodayMusic;

import java.util.List;

import rx.Observable;

public interface IMMusicDataController {
    void sync();

    Observable<NObject> requestLyrics(int mid);

    Observable<NTodayMusic> getTodayMusic();

    Observable<NMusician> getMusician(int uid);

    Observable<List<NMusic>> getRadio(int type);

    /**
     * The radioType argument keys the cover, refresh, publish and count streams.
     */
    Observable<String> getRadioCoverObservable(int radioType);

    Observable<Boolean> getRadioRefreshObservable(int type);

    Observable<Object> getRadioPublishObservable(int radioType);

    Observable<Integer> getRadioCountObservable(int radioType);

    void setRadioRead(int radioType);

    int getRadioLikeDownloadCount();

    void setRadioLikeDownloadCount(int radioType);

    /**
     * Search takes a whole NSearch object here, while IMSearchDataController takes a keyword, page
     * and page count.
     */
    Observable<NSearch> search(NSearch search);

    Observable<NMusic> getMusic(int mid);

}
