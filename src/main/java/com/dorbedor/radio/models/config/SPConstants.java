/*
 * Defines the key strings under which settings, session data, push payload ids and cached cover
 * URLs are stored. The string values, not the constant names, are what gets persisted, so renaming
 * a constant is harmless, but changing a value makes data saved under the old key unreachable.
 */
package com.dorbedor.radio.models.config;

public class SPConstants {

    public static final String IS_FIRST_LAUNCH = "first_launch";
    public static final String IS_SCREEN_LOCK_ENABLE = "open_screen_lock_play";
    public static final String IS_GUIDE_NEWER = "guide_to_newer";
    /**
     * The stored key is spelled "fist_add_to_offline"; keep that exact spelling so existing data
     * stays readable.
     */
    public static final String IS_FISRT_ADD_OFFLINE = "fist_add_to_offline";
    public static final String IS_SEARCH_GUIDE_NEWER = "search_guide_to_newer";
    public static final String WIRE_CONTROL = "wire_control";
    public static final String TRAFFIC_TIP = "traffic_tip";
    public static final String CONNECT_ONLY_BYWIFI = "connect_only_by_wifi";
    public static final String AUTO_CACHE_MUSIC_WHEN_WIFI = "auto_cache_music_when_wifi";
    public static final String CURRENT_VERSION_CODE = "current_version_code";
    public static final String TIMING_SHUT_DOWN = "time_shut_down";
    public static final String IM_VERSION = "IM_VERSION";
    public static final String PLAY_MODE = "PLAY_MODE";

    public static final String DORBEDOR_USER_SID = "dorbedor_user_sid";
    public static final String USER_INFO = "user_info";
    /**
     * These four keys carry uid, tid, mid and type values that arrive from outside the app, for
     * example through a push message.
     */
    public static final String PUSH_MESSAGE_UID = "uidFromOutside";
    public static final String PUSH_MESSAGE_TID = "tidFromOutside";
    public static final String PUSH_MESSAGE_MID = "midFromOutside";
    public static final String PUSH_MESSAGE_T_TYPE = "typeFromOutside";
    public static final String CONNECT_ONLY_WIFI_DIALOG_OPENED = "connect_only_wifi_dialog_opened";
    public static final String ING_COVER_URL = "ing_cover_url";
    public static final String NOW_COVER_URL = "now_cover_url";
    public static final String TOPIC_COVER_URL = "topicCover";
    /**
     * The constant name is misspelled but the stored key is spelled correctly; use the key as
     * written.
     */
    public static final String FAVOR_CACHE_THREDSHOLD = "FAVOR_CACHE_THRESHOLD";
    public static final String CURRENT_PLAYER_TYPER = "current_player_type";
    public static final String CURRENT_PLAYER_INDEX = "current_player_index";
    public static final String START_IM_TODAY_TIME = "start_im_today_time";

    public SPConstants() {
    }
}
