/*
 * Carries out the download controller interface on top of one DownloadManager: it queues musics
 * that aren't on disk, deletes queued tasks and files, and reports progress and local paths.
 * syncMusics cleans up first and downloads second, so after it the queue and the save directory
 * hold only the given musics. Local files are matched to musics by the exact path
 * Utils.getMusicSaveName builds.
 */
package com.dorbedor.radio.models.impl;

import android.content.Context;

import com.dorbedor.radio.models.core.IMDownloadController;
import com.dorbedor.radio.models.download.DownloadManager;
import com.dorbedor.radio.models.download.Utils;
import com.dorbedor.radio.models.model.NMusic;

import java.io.File;
import java.util.List;

public class IMDownloadControllerImpl implements IMDownloadController {
    private DownloadManager mDownloadManager;

    public IMDownloadControllerImpl(Context context) {
        mDownloadManager = new DownloadManager(context);
    }

    @Override
    public void cacheMusics(List<NMusic> musics) {
        // Already-downloaded musics are skipped, so calling this again only queues what is still
        // missing.
        for (NMusic music : musics) {
            if (!mDownloadManager.isDownloaded(music)) {
                mDownloadManager.downloadMusic(music);
            }
        }
    }

    @Override
    public void unCacheMusics(List<NMusic> musics) {
        for (NMusic music : musics) {
            mDownloadManager.deleteMusic(music);
        }
    }

    @Override
    public void syncMusics(List<NMusic> musics) {
        //delete not download except given musics
        unCacheExceptMusics(musics);
        //download given musics
        cacheMusics(musics);
    }

    @Override
    public void stop() {
        mDownloadManager.pauseAll();
    }

    @Override
    public void unCacheExceptMusics(List<NMusic> musics) {
        mDownloadManager.deleteMusicExcept(musics);

        // listFiles returns null when the directory is absent or unreadable, so that case ends the
        // cleanup with nothing deleted.
        File saveDirectory = new File(Utils.getSaveDirectory());
        File[] localFiles = saveDirectory.listFiles();
        if (localFiles == null) {
            return;
        }

        for (int i = 0; i < localFiles.length; i++) {
            File file = localFiles[i];
            String filePath = file.getAbsolutePath();

            boolean exist = false;
            for (NMusic music : musics) {
                // A file is kept only if its absolute path equals a save name string exactly; any
                // other file in the directory, including one named differently, is deleted.
                if (Utils.getMusicSaveName(music).equals(filePath)) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                file.delete();
            }
        }
    }

    @Override
    public boolean isDownloaded(NMusic music) {
        return mDownloadManager.isDownloaded(music);
    }

    @Override
    public int cacheProgress(NMusic music) {
        // Returns 0 for null, 100 once downloaded, otherwise the manager's progress cut to an int,
        // so 42.9 reports as 42.
        if (music == null) {
            return 0;
        } else {
            if (isDownloaded(music)) {
                return 100;
            } else {
                return (int) mDownloadManager.getProgress(music);
            }
        }
    }

    public boolean isAtDownloadList(NMusic music) {
        int idx = mDownloadManager.indexOfDownloadList(music);
        return -1 != idx;
    }

    @Override
    public String getLocalUrl(NMusic music) {
        // Gives "" rather than a path while the file isn't complete, so callers must check for the
        // empty string before opening it.
        return isDownloaded(music) ? Utils.getMusicSaveName(music) : "";
    }

    @Override
    public void deleteMusic(String url) {
        // Takes a local file path, such as one from getLocalUrl, not a remote URL.
        File file = new File(url);
        if (file.exists()) {
            file.delete();
        }
    }
}
