/*
 * execute marks the task as downloading and starts a worker thread that calls the listener's
 * preDownload, then download, then finishDownload, or errorDownload if anything was thrown. The
 * status and the two sizes are volatile fields shared between that worker and callers on other
 * threads: pause and remove only change the status, and the copy loop notices it at its next read.
 * finishDownload is called whenever download returns normally, which includes a copy stopped by
 * pause or remove, so a listener tells these cases apart through getDownloadStatus. Progress is
 * reported through updateProcess after each written buffer and read back with getDownloadPercent.
 */
package com.dorbedor.radio.models.download;

import android.content.Context;

import com.dorbedor.radio.models.model.NMusic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one music's url into its temporary file on a thread of its own, then renames it to the
 * music's save name. A paused task keeps its temporary file and a later task resumes from its end
 * where the server answers the range.
 */
public class DownloadTask {
	/**
	 * Values of mStatus: a task starts in WAITING, and the copy loop runs only while the status is
	 * DOWNLOADING.
	 */
	public static final int STATUS_WAITING = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_FINISHED = 2;
	public static final int STATUS_REMOVED = 3;
	public static final int STATUS_PAUSED = 4;
	public static final int STATUS_ERROR = 5;

	public NMusic music;
	private final String mUrl;
	private final DownloadTaskListener mListener;
	/**
	 * volatile so that a pause or remove from another thread is seen by the worker's loop.
	 */
	private volatile int mStatus = STATUS_WAITING;
	private volatile long mTotalSize;
	private volatile long mDownloadSize;

	/**
	 * The url is fixed here from music.url, and equals and hashCode depend on it.
	 */
	public DownloadTask(Context context, NMusic music, DownloadTaskListener listener) {
		this.music = music;
		this.mUrl = music.url;
		this.mListener = listener;
	}

	public void execute() {
		// Set before the thread starts, so getDownloadStatus called right after execute already
		// reads DOWNLOADING.
		mStatus = STATUS_DOWNLOADING;
		new Thread(new Runnable() {
			@Override
			public void run() {
				mListener.preDownload(DownloadTask.this);
				try {
					download();
				} catch (Exception e) {
					// Any exception, DownloadException or I/O, ends as ERROR without
					// finishDownload, and the temporary file stays on disk.
					mStatus = STATUS_ERROR;
					mListener.errorDownload(DownloadTask.this, e);
					return;
				}
				mListener.finishDownload(DownloadTask.this);
			}
		}).start();
	}

	private void download() throws Exception {
		File tempFile = new File(getTempSaveFilePath());
		tempFile.getParentFile().mkdirs();
		// Bytes left by an earlier paused run; File.length gives 0 when the file does not exist,
		// and then no Range is sent.
		long done = tempFile.length();
		HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
		connection.setRequestProperty("User-Agent", "IM_ANDROID");
		if (done > 0) {
			// For example, 300000 bytes on disk sends "bytes=300000-".
			connection.setRequestProperty("Range", "bytes=" + done + "-");
		}
		int code = connection.getResponseCode();
		if (code >= 400) {
			throw new DownloadException("HTTP " + code + " for " + mUrl);
		}
		// Only a 206 answer appends; a 200 carries the whole body, so the file is rewritten from
		// zero and the count restarts.
		boolean append = code == HttpURLConnection.HTTP_PARTIAL;
		if (!append) {
			done = 0;
		}
		mDownloadSize = done;
		// For a 206 the content length is only the remaining part, so 300000 done plus 700000 sent
		// gives a total of 1000000.
		mTotalSize = done + connection.getContentLength();
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(tempFile, append);
		try {
			byte[] buffer = new byte[8192];
			int len;
			// The status is checked before every read, so after a pause at most the buffer already
			// read is written.
			while (mStatus == STATUS_DOWNLOADING && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				mDownloadSize += len;
				mListener.updateProcess(this);
			}
		} finally {
			// Runs on both normal and exceptional exit, closing the file, the stream and the
			// connection.
			out.close();
			in.close();
			connection.disconnect();
		}
		// Only a copy that was never interrupted is renamed to the save path; a paused or removed
		// task leaves its .tmp file for a resume.
		if (mStatus == STATUS_DOWNLOADING) {
			if (!tempFile.renameTo(new File(getSaveFilePath()))) {
				throw new DownloadException("Can't move " + tempFile + " to " + getSaveFilePath());
			}
			mStatus = STATUS_FINISHED;
		}
	}

	public void pause() {
		mStatus = STATUS_PAUSED;
	}

	public void remove() {
		mStatus = STATUS_REMOVED;
	}

	public int getDownloadStatus() {
		return mStatus;
	}

	public long getDownloadPercent() {
		// Integer percent: 500000 of 1000000 gives 50, and 0 is returned before any size is known.
		return mTotalSize > 0 ? mDownloadSize * 100 / mTotalSize : 0;
	}

	public String getSaveFilePath() {
		return Utils.getMusicSaveName(music);
	}

	public String getTempSaveFilePath() {
		// Named by the music's mid, so a later task for the same mid finds the same partial file.
		return Utils.getTempSaveName(music.mid + ".tmp");
	}

	/**
	 * A task equals the url it fetches, and another task of the same url.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof String) {
			return mUrl.equals(o);
		}
		return o instanceof DownloadTask && mUrl.equals(((DownloadTask) o).mUrl);
	}

	@Override
	public int hashCode() {
		// Matches equals, whose two branches both compare only the url.
		return mUrl.hashCode();
	}
}
