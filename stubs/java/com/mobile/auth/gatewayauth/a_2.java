// Stand-in for the carrier login SDK's error log.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class a_2 {
    public static void a(Throwable error) {
        Log.e("MobileAuth", "error", error);
    }
}
