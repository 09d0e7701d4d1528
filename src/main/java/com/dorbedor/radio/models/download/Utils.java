/*
 * Builds local file paths for downloads by prefixing names with StorageUtils.FILE_ROOT, and takes
 * the last path segment back out of such a path.
 */
package com.dorbedor.radio.models.download;

import com.dorbedor.radio.models.model.NMusic;

public class Utils {

	public static String getSaveDirectory() {
		return StorageUtils.FILE_ROOT;
	}
	
	public static String getMusicSaveName(NMusic music) {
        String saveName = "";
        // A null music yields "", which matches no file path in the cleanup comparison.
        if (music != null) {
                saveName = StorageUtils.FILE_ROOT + String.valueOf(music.mid);
        }
		return saveName;
	}
	static String getTempSaveName(String fileName) {
		return StorageUtils.FILE_ROOT + fileName;
	}
	public static String getMusicFileName(String saveName) {

		// If there is no '/', lastIndexOf gives -1 and substring(0) returns the whole string;
		// "a/b/c" gives "c".
		int idx = saveName.lastIndexOf('/');
		return saveName.substring(idx + 1);
	}
}
