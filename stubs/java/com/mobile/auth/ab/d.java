// Stand-in for the carrier login SDK's log.
package com.mobile.auth.ab;

import android.util.Log;

public class d {
    private static final String TAG = "MobileAuth";

    public static void b(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void c(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
