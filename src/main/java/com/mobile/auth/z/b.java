package com.mobile.auth.z;

import android.text.TextUtils;

import com.mobile.auth.ab.d;

import org.json.JSONObject;

public class b {
    private com.mobile.auth.x.a_2 a;

    public b() {
        try {
            a = null;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public void a(com.mobile.auth.x.a_2 callback) {
        try {
            this.a = callback;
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
                if (a == null) {
                    return;
                }

                JSONObject json = new JSONObject();
                json.put("resultCode", 0);
                json.put("resultMsg", msg);
                json.put("resultData", (!TextUtils.isEmpty(data)) ? new JSONObject(data) : "");
                json.put("operatorType", "");

                a.a(json.toString());
                a = null;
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
                if (a == null) {
                    return;
                }

                JSONObject json = new JSONObject();
                json.put("resultCode", 1);
                json.put("resultMsg", msg);
                json.put("resultData", "");
                json.put("traceId", traceId);
                json.put("operatorType", "");

                a.a(json.toString());
                a = null;
            } catch (Exception e) {
                d.b(e.getMessage());
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }
}
