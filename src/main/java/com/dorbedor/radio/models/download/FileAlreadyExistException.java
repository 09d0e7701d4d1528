/*
 * A download exception subtype that passes only its message string to the superclass.
 */
package com.dorbedor.radio.models.download;

//Exception in filedownloader
public class FileAlreadyExistException extends DownloadException {

	private static final long serialVersionUID = 1L;

	public FileAlreadyExistException(String error) {
		super(error);
	}

}
