/*
 * Checked exception holding a message, thrown by DownloadTask when an HTTP answer is 400 or above
 * or the final rename fails.
 */
package com.dorbedor.radio.models.download;

public class DownloadException extends Exception {

	private static final long serialVersionUID = 1L;

	public DownloadException(String error) {
		super(error);
	}
}
