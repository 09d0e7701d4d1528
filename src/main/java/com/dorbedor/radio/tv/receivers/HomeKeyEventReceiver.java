package com.dorbedor.radio.tv.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dorbedor.radio.models.IMModelHelper;

/**
 * On the home key's CLOSE_SYSTEM_DIALOGS, pauses the radio and takes the music service out of
 * the foreground.
 */
public class HomeKeyEventReceiver extends BroadcastReceiver {
    private static final String REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && REASON_HOME_KEY.equals(intent.getStringExtra("reason"))) {
            // The radio player exists once the music service has set the model up.
            if (IMModelHelper.getRadioPlayer() != null) {
                IMModelHelper.getRadioPlayer().pause();
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("stopForeground"));
        }
    }
}
