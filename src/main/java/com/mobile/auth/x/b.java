/*
 * Lazily creates one shared instance that keeps the application context and stores an app id and
 * key the first time init succeeds. The two request methods then build a fresh z.a_2 requester per
 * call and pass it the stored context, the timeout, a fixed action number (3 or 2) and the
 * caller's callback. a(Context, ...) has to run first, because both request methods read the
 * context field it sets.
 */
package com.mobile.auth.x;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.ab.c;
import com.mobile.auth.ab.d;
import com.mobile.auth.ab.e;

public class b {

    /**
     * Marked volatile so the double-checked locking in a() hands other threads a fully constructed
     * instance.
     */
    private static volatile b instance = null;

    private Context context;

    private b() {
    }

    public static b a() {
        try {
            if (instance == null) {
                synchronized (b.class) {
                    if (instance == null) {
                        instance = new b();
                    }
                }
            }
            return instance;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
            return null;
        }
    }

    public void a(Context context, String appId, String appKey) {
        try {
            // Keeps the application context so the singleton never holds the caller's Activity;
            // init still gets the original context. A null context throws here and is caught
            // below, so in that case init's own null check is never reached.
            this.context = context.getApplicationContext();
            init(context, appId, appKey);
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public void a(final int timeout, final a_2 callback) {
        try {
            com.mobile.auth.z.a_2 requester = new com.mobile.auth.z.a_2();
            requester.a(context, timeout, 3, callback);
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public void b(final int timeout, final a_2 callback) {
        try {
            com.mobile.auth.z.a_2 requester = new com.mobile.auth.z.a_2();
            requester.a(context, timeout, 2, callback);
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    private void init(Context context, String appId, String appKey) {
        try {
            if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                d.c("初始化参数不能为空");
                return;
            }

            // Once e.a() returns something non-empty, later init calls return here, so the first
            // id and key are kept.
            if (!TextUtils.isEmpty(e.a())) {
                d.c("不可重复初始化");
                return;
            }

            e.a(appId);
            e.b(appKey);

            c.a(context, "");
        } catch (Exception e) {
            d.b("init:" + e.getMessage());
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }
}
