/*
 * Account-and-password login screen. The account field starts with the stored "last_account"
 * value, and the login button sends both fields to AccountManager in account mode while a progress
 * dialog is shown.
 */
package com.galratro.ui2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui.base.ScreenCallBack;

/**
 * Login with account and password, the last signed-in account filled in.
 */
public class AccountLoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view kept from onCreateView for the later findViewById calls.
     */
    private View view;
    private EditText accountEtx;
    private EditText passwordEtx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(getActivity(), "zk_fragment_account_login"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {
        // Reads the view kept by onCreateView, so this must run after it. initView relies on the
        // fields set here.
        accountEtx = view.findViewById(UIManager.getID(getActivity(), "zk_account_etx_account"));
        passwordEtx = view.findViewById(UIManager.getID(getActivity(), "zk_account_etx_pwd"));
    }

    @Override
    protected void initView() {
        accountEtx.setText(PreferenceUtil.getString(getActivity(), "last_account"));
    }

    @Override
    protected void initListener() {
        view.findViewById(UIManager.getID(getActivity(), "zk_account_btn_login")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final Activity activity = getActivity();
        UserInfo userInfo = new UserInfo();
        // The fields are sent exactly as typed; this screen makes no length or empty check before
        // calling login.
        userInfo.setUserAccount(accountEtx.getText().toString());
        userInfo.setPassword(passwordEtx.getText().toString());
        UiUtil.showProgressDialog(activity);
        new AccountManager().login(activity, userInfo, AccountManager.LOGIN_MODE_ACCOUNT,
                new ScreenCallBack<LoginResponse>(activity, true) {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        // The SDK-wide login callback gets the response first, before the base
                        // callback's own success handling runs.
                        UnionSDK.sLoginInnerCallback.onSuccess(loginResponse);
                        super.onSuccess(loginResponse);
                    }
                });
    }
}
