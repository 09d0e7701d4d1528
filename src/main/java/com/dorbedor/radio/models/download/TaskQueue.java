/*
 * Tracks download tasks by URL across three lists: waiting, downloading and paused. offer puts new
 * work on the waiting list, poll moves the head of that list to downloading, completeTask drops a
 * finished task, and pauseTask, pauseAllTask and the delete methods shift tasks between the lists
 * or out of them. Tasks are looked up with DownloadTask.equals against a URL string, through
 * _indexOfList. The mutating methods, except remove, lock on the queue instance, so offer, poll
 * and pause calls from different threads see the lists in a consistent state.
 */
package com.dorbedor.radio.models.download;

import android.content.Context;

import com.dorbedor.radio.models.model.NMusic;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
	private Context mContext;
	/**
	 * FIFO of tasks that are accepted but not yet started; poll takes from index 0 and offer
	 * appends at the end.
	 */
	private ArrayList<DownloadTask> mWaitingDownloadList = new ArrayList<>();
	/**
	 * Tasks handed out by poll; completeTask, pauses and deletes are the only ways out of this
	 * list.
	 */
	private List<DownloadTask> mDownloadingTasks = new ArrayList<>();
	private List<DownloadTask> mPausingTasks = new ArrayList<>();
	private DownloadManager mDownloadManager;

	/**
	 * The context and manager are passed to each DownloadTask this queue creates.
	 */
	public TaskQueue(Context context, DownloadManager downloadManager) {
		mContext = context;
		mDownloadManager = downloadManager;
	}

	public void offer(String remoteUrl, NMusic music)
			throws MalformedURLException {
		synchronized (this) {
			// A URL already waiting is left alone, so repeated offers don't duplicate it or change
			// its place in line.
			int existIdx = indexOfUserList(remoteUrl);
			if (existIdx == -1) {
				// 检查急停列表.
				existIdx = _indexOfList(mPausingTasks, remoteUrl);
				// A paused entry is dropped and a new task is built from the given music and
				// queued at the end, so a resumed download starts with the caller's current data.
				if (existIdx != -1) {
					// 如果已经急停.取消急停，采用current的music
					mPausingTasks.remove(existIdx);
                    DownloadTask task = new DownloadTask(mContext, music, mDownloadManager);
                    task.music = music;
					mWaitingDownloadList.add(task);

				} else {
					// 检查下载队列.
					existIdx = _indexOfList(mDownloadingTasks, remoteUrl);
					// A running task is not queued again; only its music field is replaced, so the
					// next offer of the same URL keeps one task.
					if (existIdx != -1) {
						// 已经在下载了.只更新一下
                        DownloadTask task = mDownloadingTasks.get(existIdx);
						task.music = music;

					} else {
						// 新下载
                        DownloadTask task = new DownloadTask(mContext, music, mDownloadManager);
                        task.music = music;
						mWaitingDownloadList.add(task);
					}
				}
			}
		}
	}

	/**
	 * Example: with waiting [A, B], poll returns A, leaves waiting as [B] and appends A to
	 * downloading; on an empty waiting list it returns null and changes nothing.
	 */
	public DownloadTask poll() {
		synchronized (this) {
			DownloadTask task = null;
			if (mWaitingDownloadList.size() > 0) {
				task = mWaitingDownloadList.get(0);
				mWaitingDownloadList.remove(0);
			}
			if (task != null)
				mDownloadingTasks.add(task);
			return task;
		}

	}

	public void pauseTask(String url) {
		synchronized (this) {
			// The downloading list is checked first, so a URL found there is paused and moved, and
			// the waiting list is not searched.
			int existIdx = _indexOfList(mDownloadingTasks, url);
			if (existIdx != -1) {
                DownloadTask task = mDownloadingTasks.get(existIdx);
				task.pause();
				mDownloadingTasks.remove(existIdx);
				mPausingTasks.add(task);
			} else {
				existIdx = indexOfUserList(url);
				if (existIdx != -1) {
                    DownloadTask task = mWaitingDownloadList.get(existIdx);
					mPausingTasks.add(task);
					mWaitingDownloadList.remove(existIdx);
					task.pause();
				}
			}
		}
	}

	/**
	 * Afterwards both the waiting and downloading lists are empty and every task is on the paused
	 * list, waiting ones ahead of running ones.
	 */
	public void pauseAllTask() {
		synchronized (this) {
			// 先把DownloadList的全部pause;
			for (DownloadTask task : mWaitingDownloadList)
				task.pause();
			mPausingTasks.addAll(mWaitingDownloadList);
			mWaitingDownloadList.clear();

			// 再把DownloadQueue的全部pause;
			for (DownloadTask task : mDownloadingTasks)
				task.pause();
			mPausingTasks.addAll(mDownloadingTasks);
			mDownloadingTasks.clear();
		}
	}

	public void deleteTask(String url) {
		synchronized (this) {
			// Only a task on the downloading list gets remove() called on it; waiting and paused
			// matches are just dropped from their lists.
			int existIdx = _indexOfList(mDownloadingTasks, url);
			if (existIdx != -1) {
				mDownloadingTasks.get(existIdx).remove();
				mDownloadingTasks.remove(existIdx);
			}
			existIdx = indexOfUserList(url);
			if (existIdx != -1)
				mWaitingDownloadList.remove(existIdx);
			existIdx = _indexOfList(mPausingTasks, url);
			if (existIdx != -1)
				mPausingTasks.remove(existIdx);
		}
	}

	/**
	 * Waiting and downloading tasks whose URL is not in urls get remove() and leave their list;
	 * paused tasks are kept whatever their URL.
	 */
	public void deleteAllTaskExcept(String[] urls) {
		synchronized (this) {
			for (int i = 0; i < mWaitingDownloadList.size(); i++) {
                DownloadTask task = mWaitingDownloadList.get(i);
				boolean exist = false;
				for (String url : urls) {
					if (task.equals(url)) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					task.remove();
					mWaitingDownloadList.remove(i);
					// Stepping back one keeps the loop on the element that slid into slot i; e.g.
					// removing index 1 of [A, B, C] makes C index 1, which is checked next.
					i--;
				}
			}

			for (int i = 0; i < mDownloadingTasks.size(); i++) {
                DownloadTask task = mDownloadingTasks.get(i);
				boolean exist = false;
				for (String url : urls) {
					if (task.equals(url)) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					task.remove();
					mDownloadingTasks.remove(i);
					i--;
				}
			}
		}
	}

	public void deleteAllTask() {
		synchronized (this) {
			// 清空等待列表和暂停列表;
			mWaitingDownloadList.clear();
			mPausingTasks.clear();
			// 删掉DownloadQueue中的全部task.
			for (DownloadTask task : mDownloadingTasks)
				task.remove();
			mDownloadingTasks.clear();
		}
	}

	/**
	 * Matches by object identity through List.remove(Object), so the caller must pass the same
	 * instance poll returned.
	 */
	public void completeTask(DownloadTask task) {
		synchronized (this) {
			mDownloadingTasks.remove(task);
		}
	}

	/**
	 * Drops the first match from each of the three lists without calling remove() or pause() on
	 * the tasks.
	 */
	public void remove(String url) {
		_remove(mWaitingDownloadList, url);
		_remove(mDownloadingTasks, url);
		_remove(mPausingTasks, url);
	}

	private void _remove(List<DownloadTask> taskList, String url) {
		int idx = -1;
		for (int i = 0; i < taskList.size(); i++) {
            DownloadTask task = taskList.get(i);
			if (task.equals(url)) {
				idx = i;
				break;
			}
		}
		if (idx != -1)
			taskList.remove(idx);
	}

	public DownloadTask getDownloadingTask(String url) {
		int idx = _indexOfList(mDownloadingTasks, url);
		// _indexOfList returns -1 or a valid index, so only the -1 case reaches the null return
		// here.
		if (idx < 0 || idx > mDownloadingTasks.size() - 1) {
			return null;
		}
		return mDownloadingTasks.get(idx);
	}

	public DownloadTask getUserTask(int idx) {
		if (idx < 0 || idx > mWaitingDownloadList.size() - 1) {
			return null;
		}
		return mWaitingDownloadList.get(idx);
	}

	public int indexOfDownloadingList(String remoteUrl) {
		return _indexOfList(mDownloadingTasks, remoteUrl);
	}

	public int indexOfUserList(String remoteUrl) {
		return _indexOfList(mWaitingDownloadList, remoteUrl);
	}

	// 在给定列表中按url查找任务的下标,找不到返回-1.
	private int _indexOfList(List<DownloadTask> taskList, String remoteUrl) {
		int idx = -1;
		for (int i = 0; i < taskList.size(); i++) {
            DownloadTask task = taskList.get(i);
			if (task.equals(remoteUrl)) {
				idx = i;
				break;
			}
		}

		return idx;
	}

	/**
	 * Sums all three lists; a task appears on only one list after offer, poll and the pause
	 * methods, so this counts each task once.
	 */
	public int getTotalTaskCount() {
		int len = mWaitingDownloadList.size();
		len += mDownloadingTasks.size();
		len += mPausingTasks.size();
		return len;
	}

	public int getDownloadingSize() {
		return mDownloadingTasks.size();
	}

	public int getUserDownloadSize() {
		return mWaitingDownloadList.size();
	}
}
