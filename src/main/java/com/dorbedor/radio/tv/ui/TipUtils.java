/*
 * Shows the string resource resId to the user as a long toast.
 */
package com.dorbedor.radio.tv.ui;

import android.content.Context;
import android.widget.Toast;

public class TipUtils {

    public static void showTip(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
