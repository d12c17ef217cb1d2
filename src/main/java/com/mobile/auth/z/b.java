/*
 * Turns a request outcome into one JSON string for the caller's callback. The two-argument a()
 * sends resultCode 0 with msg and optional data. b() sends resultCode 1 with msg and a traceId.
 * The one-argument a() goes through b() with an empty traceId. After a delivery the callback is
 * set to null, so later calls are ignored.
 */
package com.mobile.auth.z;

import android.text.TextUtils;

import com.mobile.auth.ab.d;

import org.json.JSONObject;

public class b {
    private com.mobile.auth.x.a_2 callback;

    public b() {
        try {
            callback = null;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public void a(com.mobile.auth.x.a_2 callback) {
        try {
            this.callback = callback;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public void a(String msg) {
        try {
            b(msg, "");
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public void a(String msg, String data) {
        try {
            try {
                if (callback == null) {
                    return;
                }

                JSONObject json = new JSONObject();
                json.put("resultCode", 0);
                json.put("resultMsg", msg);
                // Non-empty data must be JSON object text. An array or malformed text throws and
                // is caught below, so the callback is neither invoked nor cleared.
                json.put("resultData", (!TextUtils.isEmpty(data)) ? new JSONObject(data) : "");
                json.put("operatorType", "");

                callback.a(json.toString());
                // Cleared only after a delivery that did not throw.
                callback = null;
            } catch (Exception e) {
                d.b(e.getMessage());
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public void b(String msg, String traceId) {
        try {
            try {
                if (callback == null) {
                    return;
                }

                JSONObject json = new JSONObject();
                // Same layout as a(), except that resultData is always blank and traceId is added.
                json.put("resultCode", 1);
                json.put("resultMsg", msg);
                json.put("resultData", "");
                json.put("traceId", traceId);
                json.put("operatorType", "");

                callback.a(json.toString());
                callback = null;
            } catch (Exception e) {
                d.b(e.getMessage());
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }
}
