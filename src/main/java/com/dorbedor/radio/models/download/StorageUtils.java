package com.dorbedor.radio.models.download;

import android.os.Environment;

public class StorageUtils {
	/**
	 * Downloaded music is kept under the external storage, one file per mid.
	 */
	public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dorbedor/music/";

	public static boolean isSDCardPresent() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static boolean isSdCardWrittenable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
