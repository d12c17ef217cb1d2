/*
 * Shows the account of UnionSDK's shared session and sends the three buttons to their screens
 * through InvokeUi. Reset password opens even when nobody is signed in. Binding a phone and the
 * real-name check need the session's token and user id, so without a session a tap on them does
 * nothing. The session is read again on every tap.
 */
package com.galratro.ui.floatview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galratro.core.UnionSDK;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.login.LoginResponse;
import com.sdk.invoke.InvokeUi;

/**
 * The user centre: the signed-in account, and the ways to bind a phone, pass the real-name check
 * and reset the password.
 */
public class AccountActivity extends Activity implements View.OnClickListener {
    /**
     * These names are looked up at runtime. Each must exist in the layout, or the lookup gives no
     * view to set the listener on.
     */
    private static final String[] BUTTONS = {"zk_uc_btn_bind_phone", "zk_uc_btn_real_name", "zk_uc_btn_reset_pwd"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_fragment_usercenter"));
        LoginResponse user = UnionSDK.getLoginResponse();
        ((TextView) findViewById(UIManager.getID(this, "zk_float_btn_account_user_name")))
                .setText(user == null ? "未登录" : user.getAccount());
        for (String button : BUTTONS) {
            findViewById(UIManager.getID(this, button)).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        LoginResponse user = UnionSDK.getLoginResponse();
        // Ids are looked up by name on each tap. Any view other than reset and bind falls through
        // to the real-name branch.
        if (v.getId() == UIManager.getID(this, "zk_uc_btn_reset_pwd")) {
            InvokeUi.invokeResetPwdTip(this);
        } else if (user == null) {
            return;
        } else if (v.getId() == UIManager.getID(this, "zk_uc_btn_bind_phone")) {
            new InvokeUi().invokeBindPhoneUI(this, user.getToken(), user.getUser_id());
        } else {
            new InvokeUi().invokeCertifyUI(this, user.getToken(), user.getUser_id(), "", "");
        }
    }
}
