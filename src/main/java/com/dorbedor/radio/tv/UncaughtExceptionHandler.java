/*
 * The earlier default handler is captured when this object is built, so it must be constructed
 * before being installed as the default; with no earlier handler the crash is only logged.
 */
package com.dorbedor.radio.tv;

import android.content.Context;
import android.util.Log;

/**
 * Logs a crash, then hands it on to the handler it replaced.
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Null when no default handler was set at construction time.
     */
    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final Context mContext;

    public UncaughtExceptionHandler(Context context) {
        mContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(mContext.getPackageName(), "Crash in thread " + thread.getName(), throwable);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
