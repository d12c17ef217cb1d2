package com.galratro.core;

import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.permission.ZKPermissionManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.core.utils.UiUtil;

/**
 * Holds the signed-in session for the whole process; the session is replaced on each successful
 * login.
 */
public class UnionSDK {
    private static final UnionSDK INSTANCE = new UnionSDK();
    /**
     * Volatile because the login callback writes it on a worker thread and screens read it on the
     * UI thread.
     */
    private static volatile LoginResponse sLoginResponse;

    /**
     * The SDK's own handler of a finished login: it keeps the session that the account screens read
     * and the account for the next login, and shows a failure's message.
     */
    public static UnionCallBack<LoginResponse> sLoginInnerCallback = new UnionCallBack<LoginResponse>() {
        @Override
        public void onSuccess(LoginResponse loginResponse) {
            LogUtil.d("login " + loginResponse.getAccount());
            sLoginResponse = loginResponse;
            // Saved so the next login can offer the same account.
            PreferenceUtil.putString(UnionApplication.getContext(), "last_account", loginResponse.getAccount());
        }

        @Override
        public void onFailure(String msg) {
            // Posted to the main thread because failures arrive on the worker thread.
            UiUtil.showShortToastOnUiThread(UnionApplication.getContext(), msg);
        }
    };

    /** The signed-in session, or null. */
    public static LoginResponse getLoginResponse() {
        return sLoginResponse;
    }

    public static UnionSDK getInstance() {
        return INSTANCE;
    }

    /**
     * The game's Activity must forward its permission results here, or a pending permission
     * callback is never answered.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZKPermissionManager.getSingleInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
