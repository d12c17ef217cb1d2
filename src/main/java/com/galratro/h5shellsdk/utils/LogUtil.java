/*
 * Adds error logging under the same tag it inherits from the core logger.
 */
package com.galratro.h5shellsdk.utils;

import android.util.Log;

public class LogUtil extends com.galratro.core.utils.LogUtil {

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
