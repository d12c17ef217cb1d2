// Stand-in for the ad attribution SDK's game events: each is logged with its values under "AppLog".
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventLogin(String method, boolean isSuccess) {
        Log.i(AppLog.TAG, "login " + method + " " + isSuccess);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i(AppLog.TAG, "register " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        Log.i(AppLog.TAG, "purchase " + type + " " + name + " " + id + " " + num + " " + channel + " "
                + currency + " " + isSuccess + " " + amount);
    }
}
