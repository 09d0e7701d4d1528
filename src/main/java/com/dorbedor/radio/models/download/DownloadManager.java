/*
 * Queues music downloads and runs at most three at once, acting as the listener for its own tasks.
 * downloadMusic offers a task to the TaskQueue and calls startTask, which polls tasks until three
 * are downloading. When a task finishes or fails, its callback marks it complete in the queue,
 * deletes leftover files, notifies every registered listener through updateProcess and starts the
 * next task. The listener list is static, so it is shared by all instances.
 */
package com.dorbedor.radio.models.download;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorbedor.radio.models.model.NMusic;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import rx.subjects.BehaviorSubject;

public class DownloadManager implements DownloadTaskListener {

	private Context mContext;

	private TaskQueue mTaskQueue;

	private static final int MAX_DOWNLOAD_THREAD_COUNT = 3;
	@SuppressWarnings("unused")
	private static final int MAX_TASK_COUNT = 100;

	/**
	 * Listeners here receive updateProcess for progress, finish and error alike, never
	 * finishDownload or errorDownload.
	 */
	private static ArrayList<DownloadTaskListener> mDownloadListenerList = new ArrayList<DownloadTaskListener>();

	private final BehaviorSubject<Integer> _progressSubject = BehaviorSubject.create(Integer.valueOf(0));

	public DownloadManager(Context context) {
		mContext = context;
		mTaskQueue = new TaskQueue(mContext, this);
	}

	/**
	 * Nothing is queued when the SD card is missing or not writable. A malformed URL is only
	 * printed, and startTask still runs.
	 */
	public void downloadMusic(NMusic music) {
		if (StorageUtils.isSDCardPresent() && StorageUtils.isSdCardWrittenable()) {
			try {
				mTaskQueue.offer(music.url, music);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			startTask();
		}
	}

	/**
	 * The user list is searched first and the downloading list only if the first lookup returns
	 * -1. A null item gives -1.
	 */
	public int indexOfDownloadList(NMusic item) {
		int idx = -1;
		if (item == null) {
			idx = -1;
		} else {
			idx = mTaskQueue.indexOfUserList(item.url);
			if (-1 == idx)
				idx = mTaskQueue.indexOfDownloadingList(item.url);
		}
		return idx;
	}

	/**
	 * Only the existence of the saved file counts, not the state of any queued task.
	 */
	public boolean isDownloaded(NMusic item) {
		boolean ret = false;
		if (item == null) {
			return ret;
		}

		File tmpFIle = new File(Utils.getMusicSaveName(item));
		if (tmpFIle.exists()) {
			ret = true;
		}
		return ret;
	}

	public void pauseMusic(NMusic music) {
		mTaskQueue.pauseTask(music.url);
	}

	public void pauseAll() {
		mTaskQueue.pauseAllTask();
	}

	/**
	 * The task is removed before its saved file is deleted.
	 */
	public void deleteMusic(NMusic m) {
		mTaskQueue.deleteTask(m.url);
		File tmpFile = new File(Utils.getMusicSaveName(m));
		if (tmpFile.exists()) {
			tmpFile.delete();
		}
	}

	public void deleteMusicExcept(List<NMusic> lists) {
		String[] urls = new String[lists.size()];
		for (int i = 0; i < lists.size(); i++) {
			urls[i] = lists.get(i).url;
		}
		mTaskQueue.deleteAllTaskExcept(urls);
	}

	/**
	 * A song that is not downloading reports 0.
	 */
	public long getProgress(NMusic m) {
		DownloadTask task = mTaskQueue.getDownloadingTask(m.url);
		return task == null ? 0l : task.getDownloadPercent();
	}

	/**
	 * Adding a listener that is already present moves it to the end instead of adding it twice.
	 */
	public void addDownloadingListener(DownloadTaskListener listener) {
		if (listener != null) {
			int existIdx = mDownloadListenerList.indexOf(listener);
			if (-1 != existIdx)
				mDownloadListenerList.remove(existIdx);

			mDownloadListenerList.add(listener);
		}
	}

	public void removeDownloadingListener(DownloadTaskListener listener) {
		if (listener != null)
			mDownloadListenerList.remove(listener);
	}

	@SuppressLint("NewApi")
	private void startTask() {
		// This fills free slots up to the limit. For example, with one task downloading, at most
		// two more are polled, and polling stops early when the queue returns null.
		while (mTaskQueue.getDownloadingSize() < MAX_DOWNLOAD_THREAD_COUNT) {
			DownloadTask task = mTaskQueue.poll();
			if (task == null) {
				break;
			}
			task.execute();
		}
	}

	@Override
	public void preDownload(DownloadTask task) {
	}

	@Override
	public void updateProcess(DownloadTask task) {
		for (DownloadTaskListener listener : mDownloadListenerList) {
			listener.updateProcess(task);
		}
	}

	@Override
	public void finishDownload(DownloadTask task) {

		// The task leaves the downloading count first, so the startTask at the end has a free
		// slot.
		mTaskQueue.completeTask(task);
		int status = task.getDownloadStatus();
		if (status == DownloadTask.STATUS_FINISHED) {
		} 
		else if (status == DownloadTask.STATUS_REMOVED) {
			File f = new File(task.getTempSaveFilePath());
			if (f.exists())
				f.delete();
		}
		for (DownloadTaskListener listener : mDownloadListenerList) {
			listener.updateProcess(task);
		}
		if (task.getDownloadStatus() == DownloadTask.STATUS_PAUSED) {
		}

		// 直接继续下载下一个任务
		startTask();
	}

	@Override
	public void errorDownload(DownloadTask task, Throwable error) {
		// After an error, both the temp file and any saved file are removed before listeners are
		// told and the next task starts.
		mTaskQueue.completeTask(task);

		File f = new File(task.getTempSaveFilePath());
		if (f.exists())
			f.delete();
		// remove wrong files
		File wrongFile = new File(task.getSaveFilePath());
		if (wrongFile.exists())
			wrongFile.delete();

		for (DownloadTaskListener listener : mDownloadListenerList) {
			listener.updateProcess(task);
		}

		startTask();

	}
}
