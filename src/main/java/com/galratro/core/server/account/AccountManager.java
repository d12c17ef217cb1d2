package com.galratro.core.server.account;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.httpServer.AccountHttpHelper;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The account calls to the SDK's server. Callbacks are answered on a worker thread.
 */
public class AccountManager {
    /**
     * The value of login's mode for account and password.
     */
    public static final int LOGIN_MODE_ACCOUNT = 0;

    /**
     * Arguments are read as key, value pairs, and every key must be a String. An odd count throws.
     */
    private static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Sends a code to the phone; the type names what the code is for. */
    public void requestVerifyCode(String phone, String type, UnionCallBack callBack) {
        AccountHttpHelper.getInstance().post("sms/send", params("phone", phone, "type", type), callBack);
    }

    public void requestLoginRegisterVerifyCode(String phone, UnionCallBack callBack) {
        requestVerifyCode(phone, "user_login_register", callBack);
    }

    public void registerByPhone(UserInfo userInfo, UnionCallBack callBack) {
        AccountHttpHelper.getInstance().post("user/register", params("account", userInfo.getUserAccount(),
                "phone", userInfo.getTelNum(), "password", userInfo.getPassword(),
                "code", userInfo.getVerifyCode()), callBack);
    }

    /** Mode 1: phone and code, an unknown phone is registered; mode 0: account and password. */
    public void login(Context context, UserInfo userInfo, int mode, UnionCallBack<LoginResponse> callBack) {
        session("user/login", params("mode", mode, "account", userInfo.getUserAccount(),
                "phone", userInfo.getTelNum(), "password", userInfo.getPassword(),
                "code", userInfo.getVerifyCode()), callBack);
    }

    /** Logs in with another service's token (type "qphone": the carrier's one-click token). */
    public void startOuth(Context context, String type, Map<String, Object> param, UnionCallBack<LoginResponse> callBack) {
        // The caller's map is copied, so it is left unchanged, and "type" overrides any "type" key
        // already in it.
        Map<String, Object> body = new HashMap<>(param);
        body.put("type", type);
        session("user/oauth", body, callBack);
    }

    public void resetPassword(String phone, String code, String password, UnionCallBack callBack) {
        AccountHttpHelper.getInstance().post("user/reset_password",
                params("phone", phone, "code", code, "password", password), callBack);
    }

    /** Binds a phone to the signed-in user, with a code sent to that phone. */
    public void bindPhone(String token, String userId, String phone, String code, UnionCallBack callBack) {
        AccountHttpHelper.getInstance().post("user/bind_phone", params("access_token", token, "user_id", userId,
                "phone", phone, "code", code), callBack);
    }

    /** The real-name check: the user's name and ID card number. */
    public void certify(String token, String userId, String name, String idCard, UnionCallBack callBack) {
        AccountHttpHelper.getInstance().post("user/real_name", params("access_token", token, "user_id", userId,
                "name", name, "idcard", idCard), callBack);
    }

    /**
     * The server's data is turned into a LoginResponse, whose fields stay null when their keys are
     * missing.
     */
    private static void session(String path, Map<String, Object> body, final UnionCallBack<LoginResponse> callBack) {
        AccountHttpHelper.getInstance().post(path, body, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callBack.onSuccess(data.toJavaObject(LoginResponse.class));
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }
}
