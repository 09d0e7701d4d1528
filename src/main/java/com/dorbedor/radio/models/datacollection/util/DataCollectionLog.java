/*
 * Writes data-collection messages to the Android log at warning level under one fixed tag.
 */
package com.dorbedor.radio.models.datacollection.util;

import android.util.Log;

public class DataCollectionLog {
    private static final String TAG = "DataCollection";

    public static void log(String message) {
        Log.w(TAG, message);
    }
}
