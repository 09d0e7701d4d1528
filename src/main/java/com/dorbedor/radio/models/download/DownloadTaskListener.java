/*
 * Callbacks a download task reports: before it starts, on progress, on completion, and on failure
 * with its cause.
 */
package com.dorbedor.radio.models.download;

public interface DownloadTaskListener {

	public abstract void preDownload(DownloadTask task);

	public abstract void updateProcess(DownloadTask task);

	public abstract void finishDownload(DownloadTask task);

	public abstract void errorDownload(DownloadTask task, Throwable error);
}
