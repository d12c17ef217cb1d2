/*
 * Logs debug lines under one shared tag, and turns a null message into "null".
 */
package com.galratro.core.utils;

import android.util.Log;

public class LogUtil {
    protected static final String TAG = "ZKSDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
