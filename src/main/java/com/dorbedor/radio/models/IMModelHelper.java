/*
 * Static facade for the model layer: every method forwards unchanged to the matching static method
 * on IMModelImpl and adds no logic of its own. Callers go through it to reach the user, music,
 * topic, search, message, subscribe and radio-detail controllers and the radio player, and to set
 * the device token. Because each getter returns whatever IMModelImpl returns, any caching or
 * single-instance behaviour belongs to IMModelImpl.
 */
package com.dorbedor.radio.models;

import android.content.Context;

import com.dorbedor.radio.models.core.IMMessageDataController;
import com.dorbedor.radio.models.core.IMMusicDataController;
import com.dorbedor.radio.models.core.IMRadioDetailDataController;
import com.dorbedor.radio.models.core.IMRadioPlayer;
import com.dorbedor.radio.models.core.IMSearchDataController;
import com.dorbedor.radio.models.core.IMSubscribeController;
import com.dorbedor.radio.models.core.IMTopicDataController;
import com.dorbedor.radio.models.core.IMUserDataController;
import com.dorbedor.radio.models.impl.IMModelImpl;
import com.dorbedor.radio.models.player.NativeAudioPlayer;

public class IMModelHelper {

    public static void setDEVICE_TOKEN(String token) {
        IMModelImpl.setDEVICE_TOKEN(token);
    }

    public static IMUserDataController getUserDataController() {
        return IMModelImpl.getUserDataController();
    }

    public static IMMusicDataController getMusicDataController() {
        return IMModelImpl.getMusicDataController();
    }

    public static IMRadioPlayer getRadioPlayer() {
        return IMModelImpl.getRadioPlayer();
    }

    public static IMTopicDataController getTopicDataController() {
        return IMModelImpl.getTopicDataController();
    }

    public static IMSearchDataController getSearchDataController() {
        return IMModelImpl.getSearchDataController();
    }

    public static IMMessageDataController getMessageDataController() {
        return IMModelImpl.getMessageDataController();
    }

    public static IMSubscribeController getSubscribeController() {
        return IMModelImpl.getSubscribeController();
    }

    public static IMRadioDetailDataController getRadioDetailDataController() {
        return IMModelImpl.getRadioDetailDataController();
    }

    /**
     * Short form of initialisation; it forwards only the context, and IMModelImpl decides how it
     * differs from the three-argument form.
     */
    public static void init(Context context) {
        IMModelImpl.init(context);
    }

    /**
     * Full initialisation: passes the TV flag and the native audio player service to IMModelImpl,
     * which uses them as it chooses.
     */
    public static void init(Context context, boolean isTV, NativeAudioPlayer nativeAudioPlayerService) {
        IMModelImpl.init(context, isTV, nativeAudioPlayerService);
    }


}
