// Stand-in for the carrier login SDK's gateway client: it POSTs the app id, the action and the key to
// the address in the meta-data PHONE_GATEWAY on a worker thread, and answers 1 with the reply's text,
// or 2 with the error.
package com.mobile.auth.aa;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mobile.auth.ab.e;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public void a(final Context context, final int action, final String key, final c callback) {
        new Thread(() -> {
            try {
                String gateway = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("PHONE_GATEWAY");
                JSONObject body = new JSONObject().put("app_id", e.a()).put("action", action).put("key", key);
                HttpURLConnection connection = (HttpURLConnection) new URL(gateway).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        reply.write(chunk, 0, n);
                    }
                    callback.a(1, reply.toString("UTF-8"));
                }
            } catch (Exception | Error error) {
                callback.a(2, String.valueOf(error.getMessage()));
            }
        }).start();
    }
}
