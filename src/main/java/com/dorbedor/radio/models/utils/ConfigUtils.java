package com.dorbedor.radio.models.utils;

import android.content.Context;

public class ConfigUtils {
    /**
     * Kept in the "settings" preferences beside SPUtil's values. "1" hides the share QR code; it
     * shows by default.
     */
    public static final String QR_CODE_HIDDEN_FLAG = "qr_code_hidden_flag";

    public static String getQrCodeHiddenFlag(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(QR_CODE_HIDDEN_FLAG, "0");
    }
}
