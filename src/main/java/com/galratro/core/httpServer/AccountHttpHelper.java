/*
 * Sends every SDK request as JSON and turns the reply into a callback. post builds the address
 * from ZK_SERVER and the path. It then runs request on a pooled worker thread, so the caller never
 * blocks and the callback never runs on the calling thread. request does one blocking POST and
 * returns the body as text; post parses that text and picks the callback by its code.
 * retryOaidReport wraps post and maps the data onto InitInfoBean.
 */
package com.galratro.core.httpServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galratro.core.UnionApplication;
import com.galratro.core.common.bean.InitInfoBean;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.interfaces.UnionCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's HTTP client. It POSTs JSON to the server named by the meta-data ZK_SERVER on a worker
 * thread. The server answers {"code":0,"msg":"","data":{...}}: code 0 goes to onSuccess with data,
 * any other code, or an I/O error, to onFailure with the message.
 */
public class AccountHttpHelper {
    private static final AccountHttpHelper INSTANCE = new AccountHttpHelper();
    /**
     * A cached pool starts a thread for each concurrent request and reuses idle ones. Calls
     * therefore run in parallel, and their replies can come back in any order.
     */
    private final ExecutorService worker = Executors.newCachedThreadPool();

    public static AccountHttpHelper getInstance() {
        return INSTANCE;
    }

    public void post(final String path, final Map<String, Object> params, final UnionCallBack<JSONObject> callBack) {
        // The meta-data value and the path are joined with nothing between them, so ZK_SERVER must
        // end in "/" for "report" to become a full address. A missing key leaves just the path,
        // which new URL rejects, and the call ends in onFailure.
        final String url = SdkInfo.getMetaData(UnionApplication.getContext(), "ZK_SERVER") + path;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    // Connection errors, non-200 statuses and unparseable bodies all land in the
                    // catch below as one network-error message.
                    answer = JSON.parseObject(request(url, JSON.toJSONString(params)));
                } catch (Exception e) {
                    callBack.onFailure("网络异常：" + e.getMessage());
                    return;
                }
                // getIntValue reads a missing code as 0, so a reply that has no code counts as a
                // success.
                if (answer.getIntValue("code") == 0) {
                    JSONObject data = answer.getJSONObject("data");
                    // A success without data still passes an empty object, so callers can read its
                    // fields without a null check.
                    callBack.onSuccess(data == null ? new JSONObject() : data);
                } else {
                    callBack.onFailure(answer.getString("msg"));
                }
            }
        });
    }

    private static String request(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds for connecting and ten more for each read, so a server that never
            // answers fails instead of holding the worker thread forever.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the stream finishes the request body before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status other than 200, even another 2xx, is thrown and so is reported as a
            // network error.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                // The body is decoded only after all of it is read, so a multi-byte character
                // split across two 4 KB chunks stays whole.
                return buffer.toString("UTF-8");
            }
        } finally {
            // Runs both on return and on every throw, releasing the connection.
            connection.disconnect();
        }
    }

    /** Reports an action (the first launch's "active" with its OAID) to the server. */
    public void retryOaidReport(Map<String, Object> params, final UnionCallBack<InitInfoBean> callBack) {
        post("report", params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callBack.onSuccess(data.toJavaObject(InitInfoBean.class));
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }
}
