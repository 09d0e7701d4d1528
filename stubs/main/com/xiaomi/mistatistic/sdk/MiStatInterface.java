package com.xiaomi.mistatistic.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK that the application starts: it records nothing and uploads
 * nothing, it only logs the calls when logging is on.
 */
public class MiStatInterface {
    private static final String TAG = "MiStatInterface";
    private static boolean sLog;

    public static void enableLog() {
        sLog = true;
    }

    public static void initialize(Context context, String appId, String appKey, String channel) {
        if (sLog) {
            Log.i(TAG, "initialize " + context.getPackageName() + " on channel " + channel);
        }
    }

    public static void setUploadPolicy(int policy, long interval) {
        if (sLog) {
            Log.i(TAG, "upload policy " + policy + ", interval " + interval);
        }
    }
}
