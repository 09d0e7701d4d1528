/*
 * Holds the string constants used as intent action or extra names for notification play/pause,
 * close and next controls, and for launching today's data.
 */
package com.dorbedor.radio.models.config;

public class IntentConstants {

    public static final String NOTIFICATION_PLAY_OR_PAUSE = "notification_play_or_pause";
    public static final String NOTIFICATION_CLOSE = "notification_close";
    public static final String NOTIFICATION_NEXT = "notification_next";
    public static final String IM_TODAY_DATA = "start_im_today_data";

}
