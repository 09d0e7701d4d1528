/*
 * Holds per-instance UI session flags in memory only; nothing here touches storage, so the flags
 * reset with each new instance.
 */
package com.dorbedor.radio.models.config;

public class SessionConfig {
    /**
     * Kept in memory only, even though SPConstants also declares a key with a similar name.
     */
    private boolean mConnectOnlyWifiDialogOpened = false;
    private boolean mBackButtonPressed;


    public boolean isConnectOnlyWifiDialogOpened() {
        return mConnectOnlyWifiDialogOpened;
    }

    public void setConnectOnlyWifiDialogOpened(boolean connectOnlyWifiDialogOpened) {
        this.mConnectOnlyWifiDialogOpened = connectOnlyWifiDialogOpened;
    }

    public boolean isBackButtonPressed() {
        return mBackButtonPressed;
    }

    public void setBackButtonPressed(boolean mBackButtonPressed) {
        this.mBackButtonPressed = mBackButtonPressed;
    }
}
