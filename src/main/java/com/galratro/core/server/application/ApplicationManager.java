/*
 * Both calls post the app id and the version code to the server, then adapt the data object for
 * their own caller. appParams runs init on the shared SdkInfo and DeviceInfo each time, so the
 * values are read fresh from the package on every call. Both callbacks run on the HTTP worker
 * thread.
 */
package com.galratro.core.server.application;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.galratro.core.common.bean.DeviceInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.httpServer.AccountHttpHelper;
import com.galratro.core.interfaces.UnionCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's calls to the SDK's server: the update check and the first-run protocol.
 */
public class ApplicationManager {

    private static Map<String, Object> appParams(Context context) {
        SdkInfo.getInstance().init(context);
        DeviceInfo.getInstance().init(context);
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", SdkInfo.getInstance().getAppId());
        // The version code is sent as a string, so 12 becomes "12".
        params.put("app_version", DeviceInfo.getInstance().getVersionCode() + "");
        return params;
    }

    /** Answers the server's {tips, url, type} as an org.json.JSONObject; type 0 means no update. */
    public void updateApplication(Context context, final UnionCallBack callBack) {
        AccountHttpHelper.getInstance().post("app/update", appParams(context), new UnionCallBack<JSONObject>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // Reparses fastjson's text into the platform's org.json type. The unchecked
                    // call lets the raw callback take that object.
                    callBack.onSuccess(new org.json.JSONObject(data.toJSONString()));
                } catch (org.json.JSONException e) {
                    callBack.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }

    /** Answers 1 when the first-run protocol must be shown. */
    public void alertProtocolUrl(Context context, final UnionCallBack<Integer> callBack) {
        AccountHttpHelper.getInstance().post("app/protocol", appParams(context), new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // A missing alert key reads as 0, so the protocol is not shown.
                callBack.onSuccess(data.getIntValue("alert"));
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }
}
