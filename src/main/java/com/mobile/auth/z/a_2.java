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
    private b b_3;
    private String c_2;
    private ScheduledExecutorService a;

    private void a() {
        try {
            if (a != null) {
                a.shutdownNow();
                a = null;
            }
        } catch (Exception e) {

        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    public void a(final Context context, final int timeout, final int action, com.mobile.auth.x.a_2 callback) {
        try {
            b_3 = new b();
            b_3.a(callback);
            try {
                a();
                a = Executors.newScheduledThreadPool(1);

                // Report a failure if no response has arrived before the timeout
                a.schedule(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (a_2.this) {
                                if (b_3 != null) {
                                    c.a(context, "", "");
                                    b_3.a("");
                                    b_3 = null;
                                    a();
                                }
                            }
                        } catch (Throwable e) {
                            com.mobile.auth.gatewayauth.a_2.a(e);
                        }
                    }
                }, timeout, TimeUnit.MILLISECONDS);

                a(context, action);

            } catch (Exception e) {
                d.b(e.getMessage());
            }
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a_2.a(e);
        }
    }

    private void a(final Context context, final int action) {
        try {
            c.a(context, "", "");
            c_2 = com.mobile.auth.y.a_2.a();

            com.mobile.auth.aa.b.a().a(context, action, c_2, new com.mobile.auth.aa.c() {
                @Override
                public void a(int resultCode, String result) {
                    try {
                        synchronized (a_2.this) {
                            if (b_3 == null) {
                                return;
                            }
                            a_2.this.a();
                            if (resultCode == 1) {
                                try {
                                    JSONObject data = new JSONObject(result);
                                    if ("".equals(data.optString("code"))) {
                                        String dataStr = URLDecoder.decode(com.mobile.auth.y.a_2.b(data.optString("data"), c_2), "UTF-8");
                                        JSONObject json = new JSONObject(dataStr);
                                        String accessCode = json.optString("accessCode");
                                        c.a(context, "", accessCode);
                                        b_3.a(data.optString("msg"), dataStr);
                                    } else {
                                        c.a(context, "", "");
                                        b_3.b(data.optString("msg"), data.optString("data"));
                                    }
                                } catch (Exception e) {
                                    b_3.a("" + result + "");
                                }
                            } else {
                                b_3.a((!TextUtils.isEmpty(result)) ? result : "");
                            }

                            b_3 = null;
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
