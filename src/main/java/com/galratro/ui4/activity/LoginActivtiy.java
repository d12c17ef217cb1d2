/*
 * Login entry screen. Every listed button gets the same click handler, which matches the clicked
 * view's id against resource ids looked up by name and starts the matching InvokeUi flow.
 */
package com.galratro.ui4.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.galratro.core.res.UIManager;
import com.sdk.invoke.InvokeUi;

/**
 * The login entry: a button for each way in.
 */
public class LoginActivtiy extends Activity implements View.OnClickListener {
    /**
     * Resource names of the buttons. Each must exist in the layout, because the findViewById
     * result is used with no null check.
     */
    private static final String[] BUTTONS = {"zk_login_btn_phone", "zk_login_btn_one_click", "zk_login_btn_wechat",
            "zk_login_btn_account", "zk_login_btn_register", "zk_login_btn_forget"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_activity_login"));
        for (String button : BUTTONS) {
            findViewById(UIManager.getID(this, button)).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        InvokeUi invokeUi = new InvokeUi();
        int id = v.getId();
        if (id == UIManager.getID(this, "zk_login_btn_phone")) {
            invokeUi.invokePhoneLogin(this);
        } else if (id == UIManager.getID(this, "zk_login_btn_one_click")) {
            invokeUi.invokePhoneAuth(this);
        } else if (id == UIManager.getID(this, "zk_login_btn_wechat")) {
            invokeUi.invokeWechat(this);
        } else if (id == UIManager.getID(this, "zk_login_btn_account")) {
            invokeUi.invokeLoginOld(this);
        } else if (id == UIManager.getID(this, "zk_login_btn_register")) {
            invokeUi.invokeRegister(this);
        } else {
            // Any id not matched above ends here, which among the listed buttons is only the
            // forget-password one. Unlike the other calls, this one is static.
            InvokeUi.invokeResetPwdTip(this);
        }
    }
}
