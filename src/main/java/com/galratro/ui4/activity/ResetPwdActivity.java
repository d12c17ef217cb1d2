/*
 * Password reset screen with two buttons sharing one click handler. The get-code button requests a
 * "reset_password" code for the phone. Submit checks the code and password before asking
 * AccountManager for the reset.
 */
package com.galratro.ui4.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;
import com.galratro.ui.base.ScreenCallBack;

/**
 * A new password for a phone's account, with a code sent to that phone.
 */
public class ResetPwdActivity extends Activity implements View.OnClickListener {
    private EditText phoneEtx;
    private EditText codeEtx;
    private EditText passwordEtx;
    private View getCodeBtn;
    /**
     * Shared by the code request and the reset request.
     */
    private final AccountManager accountManager = new AccountManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_activity_find_pwd"));
        phoneEtx = findViewById(UIManager.getID(this, "zk_find_et_tel_number"));
        codeEtx = findViewById(UIManager.getID(this, "zk_find_et_tel_code"));
        passwordEtx = findViewById(UIManager.getID(this, "zk_find_et_new_pwd"));
        getCodeBtn = findViewById(UIManager.getID(this, "zk_find_et_get_code"));
        getCodeBtn.setOnClickListener(this);
        findViewById(UIManager.getID(this, "zk_find_btn_submit")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEtx.getText().toString();
        // Runs for both buttons, so no code is ever requested for a malformed number.
        if (!ValidatorUtil.validatePhoneNum(phone)) {
            UiUtil.showShortToast(this, "手机号码不正确～");
            return;
        }
        // Returns right after the request, so the code and password checks below apply only to
        // submit.
        if (v == getCodeBtn) {
            accountManager.requestVerifyCode(phone, "reset_password", new ScreenCallBack(this, false));
            return;
        }
        // Only emptiness is checked here; whether the code is right is left to the server.
        if (codeEtx.getText().length() == 0) {
            UiUtil.showShortToast(this, "请输入验证码～");
            return;
        }
        // The rule itself lives in ValidatorUtil; the toast tells the user the minimum is six
        // characters.
        if (!ValidatorUtil.validatePassword(passwordEtx.getText().toString())) {
            UiUtil.showShortToast(this, "密码不能少于6位哦～");
            return;
        }
        accountManager.resetPassword(phone, codeEtx.getText().toString(), passwordEtx.getText().toString(),
                new ScreenCallBack(this, true));
    }
}
