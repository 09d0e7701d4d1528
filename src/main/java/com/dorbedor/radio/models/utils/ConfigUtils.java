package com.dorbedor.radio.models.utils;

import android.content.Context;

public class ConfigUtils {
    /**
     * Kept among SPUtil's settings. "1" hides the share QR code; it shows by default.
     */
    public static final String QR_CODE_HIDDEN_FLAG = "qr_code_hidden_flag";

    public static String getQrCodeHiddenFlag(Context context) {
        return (String) SPUtil.get(QR_CODE_HIDDEN_FLAG, "0");
    }
}
