/*
 * Logs a throwable with its stack trace at error level under one tag; a null message prints as
 * "null".
 */
package cn.ixbetec.party.support.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "party";

    public static void showError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
