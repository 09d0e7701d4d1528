/*
 * Holds playback and network settings in static fields, loaded once from SPUtil when the class is
 * first used and written back through SPUtil by the setters. Reads come from the in-memory fields,
 * except the screen-lock flag, which is read from storage on every call.
 */
package com.dorbedor.radio.models.config;

import com.dorbedor.radio.models.utils.SPUtil;

public class PrefConfig {

    /**
     * Four play modes numbered 0 to 3; IMRadioPlayer declares its own play-type numbers, where 0
     * means cycle and 1 means single, so the two sets don't line up.
     */
    public static final int PLAY_MODE_SINGLE_CYCLE = 0;
    public static final int PLAY_MODE_LIST_CYCLE = 1;
    public static final int PLAY_MODE_SEQUENCE = 2;
    public static final int PLAY_MODE_RANDOM = 3;
    private static boolean mConnectOnlyByWiFi = true;
    private static boolean mFlowRemind = true;
    private static boolean mEnableWireControl = true;
    private static boolean mEnableScreenLock = true;

    static {
        // The field initialisers above run first because they come earlier in the source; this
        // block then replaces each default with the stored value, using true or list cycle when
        // nothing is stored.
        mConnectOnlyByWiFi = (Boolean) SPUtil.get(SPConstants.CONNECT_ONLY_BYWIFI, true);
        mFlowRemind = (Boolean) SPUtil.get(SPConstants.TRAFFIC_TIP,true);
        mEnableWireControl = (Boolean) SPUtil.get(SPConstants.WIRE_CONTROL,true);
        mEnableScreenLock = (Boolean) SPUtil.get(SPConstants.IS_SCREEN_LOCK_ENABLE, true);
        playMode = (Integer) SPUtil.get(SPConstants.PLAY_MODE,PLAY_MODE_LIST_CYCLE);
    }

    public static int playMode;

    public static boolean isConnectOnlyByWiFi() {
        return mConnectOnlyByWiFi;
    }

    /**
     * Writes to storage only when the value changes, so repeated calls with the same value cost no
     * write; the other boolean setters except screen lock follow the same pattern.
     */
    public static void setConnectOnlyByWiFi(boolean isTrue) {
        if (mConnectOnlyByWiFi != isTrue) {
            mConnectOnlyByWiFi = isTrue;
            SPUtil.put(SPConstants.CONNECT_ONLY_BYWIFI, mConnectOnlyByWiFi);
        }
    }

    public static boolean isFlowRemind() {
        return mFlowRemind;
    }

    public static void setFlowRemind(boolean isTrue) {
        if (mFlowRemind != isTrue) {
            mFlowRemind = isTrue;
            SPUtil.put(SPConstants.TRAFFIC_TIP, mFlowRemind);
        }
    }

    public static boolean isEnableWireControl() {
        return mEnableWireControl;
    }

    /**
     * Reads storage directly rather than the cached field, so it reflects setEnableScreenLock at
     * once.
     */
    public static boolean isScreenLockEnable() {
        return (Boolean) SPUtil.get(SPConstants.IS_SCREEN_LOCK_ENABLE, true);
    }

    public static void setEnableScreenLock(boolean enableScreenLock) {
        SPUtil.put(SPConstants.IS_SCREEN_LOCK_ENABLE, enableScreenLock);
    }

    public static void setEnableWireControl(boolean isTrue) {
        if (isTrue != mEnableWireControl) {
            mEnableWireControl = isTrue;
            SPUtil.put(SPConstants.WIRE_CONTROL, mEnableWireControl);
        }
    }


    /**
     * Unlike the boolean setters, this always updates the field and writes to storage, even when
     * the mode is unchanged.
     */
    public static void setPlayMode(int mode) {
        if (mode == PLAY_MODE_RANDOM || playMode != PLAY_MODE_RANDOM) {
        }
        playMode = mode;
        SPUtil.put(SPConstants.PLAY_MODE, playMode);
    }

}
