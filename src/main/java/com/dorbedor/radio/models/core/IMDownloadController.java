/*
 * Defines the contract for caching music locally, keyed by NMusic: starting and dropping caches
 * for lists of tracks, looking up a track's local URL, progress and downloaded state, deleting a
 * file by local path, reconciling against a remote list, and stopping work.
 */
package com.dorbedor.radio.models.core;

import com.dorbedor.radio.models.model.NMusic;

import java.util.List;

public interface IMDownloadController {

    void cacheMusics(List<NMusic> musics);

    void unCacheMusics(List<NMusic> musics);

    String getLocalUrl(NMusic music);

    int cacheProgress(NMusic music);

    boolean isDownloaded(NMusic music);

    void stop();

    void unCacheExceptMusics(List<NMusic> musics);

    void deleteMusic(String localPath);

    void syncMusics(List<NMusic> remoteMusics);

}
