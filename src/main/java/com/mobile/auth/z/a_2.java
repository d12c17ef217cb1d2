/*
 * Runs one request with a timeout. a() wraps the caller's callback in a z.b handler, starts a
 * single-thread scheduled timer, and then calls request(), which makes a key and passes the action
 * to com.mobile.auth.aa.b. The timer task and the response callback both lock this object, deliver
 * through the handler and then null the handler field. Whichever runs second finds the field null
 * and does nothing, so each call reports through the handler at most once.
 */
package com.mobile.auth.z;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.ab.c;
import com.mobile.auth.ab.d;

import java.net.URLDecoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class a_2 {
    /**
     * Non-null only while a result is still owed; whichever path delivers first sets it to null.
     */
    private b handler;
    private String key;
    /**
     * Single-thread scheduler for the timeout. stopTimer shuts it down and nulls it, so a repeated
     * call to a() never leaves an older timer running.
     */
    private ScheduledExecutorService timer;

    private void stopTimer() {
        try {
            if (timer != null) {
                timer.shutdownNow();
                timer = null;
            }
        } catch (Exception e) {

        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public void a(final Context context, final int timeout, final int action, com.mobile.auth.x.a_2 callback) {
        try {
            handler = new b();
            handler.a(callback);
            try {
                // Cancels any timer left by an earlier call on this instance before a new one
                // replaces it.
                stopTimer();
                timer = Executors.newScheduledThreadPool(1);

                // Report a failure if no response has arrived before the timeout
                timer.schedule(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Takes the same lock as the response callback, so the timer and the
                            // response can never both deliver.
                            synchronized (a_2.this) {
                                if (handler != null) {
                                    c.a(context, "", "");
                                    handler.a("");
                                    handler = null;
                                    stopTimer();
                                }
                            }
                        } catch (Throwable e) {
                            com.mobile.auth.gatewayauth.a_2.a(e);
                        }
                    }
                }, timeout, TimeUnit.MILLISECONDS);

                request(context, action);

            } catch (Exception e) {
                d.b(e.getMessage());
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    private void request(final Context context, final int action) {
        try {
            c.a(context, "", "");
            // Stored in a field so the response callback can give the same key to y.a_2.b when it
            // reads the returned data field.
            key = com.mobile.auth.y.a_2.a();

            com.mobile.auth.aa.b.a().a(context, action, key, new com.mobile.auth.aa.c() {
                @Override
                public void a(int resultCode, String result) {
                    try {
                        synchronized (a_2.this) {
                            if (handler == null) {
                                return;
                            }
                            a_2.this.stopTimer();
                            // With resultCode 1 the body is parsed as JSON. With any other code,
                            // the raw result goes straight to handler.a as a message.
                            if (resultCode == 1) {
                                try {
                                    JSONObject data = new JSONObject(result);
                                    // When code passes this check, data is run through y.a_2.b
                                    // with the request key and URL-decoded as UTF-8. Its
                                    // accessCode goes to c.a, and the decoded text goes to
                                    // handler.a as data. Otherwise msg and data are sent through
                                    // handler.b.
                                    if ("".equals(data.optString("code"))) {
                                        String dataStr = URLDecoder.decode(com.mobile.auth.y.a_2.b(data.optString("data"), key), "UTF-8");
                                        JSONObject json = new JSONObject(dataStr);
                                        String accessCode = json.optString("accessCode");
                                        c.a(context, "", accessCode);
                                        handler.a(data.optString("msg"), dataStr);
                                    } else {
                                        c.a(context, "", "");
                                        handler.b(data.optString("msg"), data.optString("data"));
                                    }
                                } catch (Exception e) {
                                    // A malformed body, or a failure while decoding, lands here,
                                    // and the raw result is reported through handler.a.
                                    handler.a("" + result + "");
                                }
                            } else {
                                handler.a((!TextUtils.isEmpty(result)) ? result : "");
                            }

                            // Clearing the handler makes a later timer run a no-op.
                            handler = null;
                        }
                    } catch (Throwable e) {
                        com.mobile.auth.gatewayauth.a_2.a(e);
                    }
                }
            });
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }
}
