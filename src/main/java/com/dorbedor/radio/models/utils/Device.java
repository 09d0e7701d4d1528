package com.dorbedor.radio.models.utils;

import android.content.Context;
import android.provider.Settings;

public class Device {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The big cover is the one every screen shows, so its address is used as it is.
     */
    public static String getCover(Context context, String url) {
        return url;
    }
}
