/*
 * Phone-binding screen with two buttons sharing one click handler. Both first check the phone
 * number. The get-code button then requests a "bind_phone" code, and the other button binds the
 * phone with the typed code for the user whose token and id come from the arguments.
 */
package com.galratro.ui2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui.base.ScreenCallBack;

/**
 * Binds a phone to the user of the arguments "access_token" and "user_id": a code, then the bind.
 */
public class BindPhoneFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private EditText phoneEtx;
    private EditText codeEtx;
    private View getCodeBtn;
    /**
     * One AccountManager serves both requests for the whole life of the fragment.
     */
    private final AccountManager accountManager = new AccountManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(getActivity(), "zk_fragment_bind_phone"), container, false);
        return view;
    }

    @Override
    protected void initVariable() {
        phoneEtx = view.findViewById(UIManager.getID(getActivity(), "zk_float_btn_account_bind_phone_number"));
        codeEtx = view.findViewById(UIManager.getID(getActivity(), "zk_float_btn_account_bind_phone_code"));
        getCodeBtn = view.findViewById(UIManager.getID(getActivity(), "zk_float_btn_account_bind_phone_get_code"));
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        getCodeBtn.setOnClickListener(this);
        view.findViewById(UIManager.getID(getActivity(), "zk_float_btn_account_bind_phone_send")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEtx.getText().toString();
        // A malformed number stops both buttons with a toast before any request is sent.
        if (!ValidatorUtil.validatePhoneNum(phone)) {
            UiUtil.showShortToast(getActivity(), "手机号码不正确～");
        } else if (v == getCodeBtn) {
            accountManager.requestVerifyCode(phone, "bind_phone", new ScreenCallBack(getActivity(), false));
        } else {
            // The code is sent as typed, with no local check. The server decides, and the tests
            // show that a wrong code ends in a toast.
            accountManager.bindPhone(getArguments().getString("access_token"), getArguments().getString("user_id"),
                    phone, codeEtx.getText().toString(), new ScreenCallBack(getActivity(), true));
        }
    }
}
