/*
 * Sets up process-wide state when the TV app starts. It installs an uncaught-exception handler,
 * caches the application instance for static access, records the screen size in pixels, starts the
 * statistics SDK and registers a receiver for close-system-dialogs broadcasts. The static fields
 * are filled in onCreate, so a read before then sees zero or null.
 */
package com.dorbedor.radio.tv;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;

import com.dorbedor.radio.tv.receivers.HomeKeyEventReceiver;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

public class DorbedorTVApplication extends Application {
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    // Width of the FM screens' right section, which holds a square cover.
    public static int rightSectionWidth;

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(this));
        context = (DorbedorTVApplication) getApplicationContext();
        DisplayMetrics dis = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = dis.widthPixels;
        SCREEN_HEIGHT = dis.heightPixels;
        // Uses the screen height so the square cover fills the full height, so on a 1920x1080
        // screen the section is 1080 pixels wide.
        rightSectionWidth = SCREEN_HEIGHT;

        String AppID = "YOUR_MISTAT_APP_ID";
        String AppKey = "YOUR_MISTAT_APP_KEY";
        String CHANNEL = "xiaomi_tv_store";
        MiStatInterface.enableLog();
        MiStatInterface.initialize(this, AppID, AppKey, CHANNEL);
        MiStatInterface.setUploadPolicy(0, 0L);

        BroadcastReceiver receiver = new HomeKeyEventReceiver();
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when the Home key is pressed, as well as in
        // other cases.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }

    private static DorbedorTVApplication context;

    public static DorbedorTVApplication getContext() {
        return context;
    }
}
