/*
 * A download exception subtype that passes only its message to the superclass.
 */
package com.dorbedor.radio.models.download;

public class NoMemoryException extends DownloadException {

	private static final long serialVersionUID = 1L;

	public NoMemoryException(String error) {
		super(error);
	}

}
