// Stand-in for the carrier login SDK's entry: it runs the SDK's own token request (x.b) and answers
// the listener set last with {"code":"","token":accessCode}, or with the failure's JSON.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final Context context;
    private volatile TokenResultListener listener;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.listener = listener;
        return instance;
    }

    /** The secret is "appId:appKey". */
    public void setAuthSDKInfo(String secret) {
        String[] parts = String.valueOf(secret).split(":", 2);
        com.mobile.auth.x.b.a().a(context, parts[0], parts.length > 1 ? parts[1] : "");
    }

    public void getLoginToken(Context ctx, int timeout) {
        com.mobile.auth.x.b.a().a(timeout, result -> {
            try {
                JSONObject json = new JSONObject(result);
                if (json.optInt("resultCode", 1) == 0) {
                    String token = json.getJSONObject("resultData").optString("accessCode");
                    listener.onTokenSuccess(new JSONObject().put("code", "").put("token", token).toString());
                    return;
                }
            } catch (Exception e) {
                a_2.a(e);
            }
            listener.onTokenFailed(result);
        });
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * These three methods have empty bodies here, so no login page is set up, shown or closed. In
     * the real SDK they style the authorization page, end its loading state and close it.
     */
    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
