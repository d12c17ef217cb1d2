/*
 * Signs the user in with a phone number and an SMS verification code, then closes the host
 * activity. onCreateView inflates the layout, initVariable binds the widgets from it, and
 * initListener routes clicks to onClick. The get-code button runs requestVerifyCode, which sets
 * isVerifyCodeBtnClick and starts the shared countdown. register refuses to run until that flag is
 * set, then calls AccountManager.login. A successful login goes to loginResponseUnionCallBack,
 * which notifies UnionSDK and finishes the activity with RESULT_OK.
 */
package com.galratro.ui2.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.invoke.InvokeUi;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.UiUtil;
import com.galratro.core.utils.ValidatorUtil;
import com.galratro.ui.base.BaseFragment;
import com.galratro.ui2.activity.FragmentCommonContainerActivity;
import com.welrilio.media.ZKMeidaManager;

/**
 * 手机验证码登录
 */
public class PhoneRegister2Fragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private Context mContext;
    private EditText accountEtx;
    private EditText verifyCodeEtx;
    private CheckBox agreementChk;
    private TextView agreementTv;
    private Button registerBtn;
    private Button getVerificationCodeBtn;
    private AccountManager mAccountManager;
    /**
     * Becomes true on the first valid code request and stays true for the life of the fragment;
     * register() stops with a toast until then.
     */
    private boolean isVerifyCodeBtnClick = false;

    /**
     * A 60-second countdown ticking each second that drives the resend button's label. The button
     * is made unclickable before start(), and onFinish makes it clickable again. Integer division
     * truncates, so 59,400 ms left shows 59.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerificationCodeBtn.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            getVerificationCodeBtn.setClickable(true);
            getVerificationCodeBtn.setText("重新发送");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so no later tick writes into the button of a view that has been torn
        // down.
        countDownTimer.cancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups and toasts, and later cast to Activity in the callbacks, so
        // the host must be an Activity.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is resolved by name through UIManager instead of through a generated R
        // constant.
        view = inflater.inflate(UIManager.getLayout(mContext,
                "zk_res2_fragment_phone_register2"), container, false);

        return view;
    }

    @Override
    protected void initVariable() {

        // Reads the view from onCreateView, so this must run after it; each widget id is also
        // resolved by name.
        accountEtx = view.findViewById(UIManager.getID(mContext,
                "zk_res2_etx_phone"));
        agreementChk = view.findViewById(UIManager
                .getID(mContext, "zk_res2_chk_agreement"));
        agreementTv = view.findViewById(UIManager.getID(mContext,
                "zk_res2_tv_protocol"));
        registerBtn = view.findViewById(UIManager.getID(mContext,
                "zk_res2_btn_reg"));
        verifyCodeEtx = view.findViewById(UIManager.getID(mContext,
                "zk_res2_etx_verify_code"));
        getVerificationCodeBtn = view.findViewById(UIManager.getID(mContext,
                "zk_res2_btn_get_verify_code"));
        mAccountManager = new AccountManager();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        registerBtn.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
        getVerificationCodeBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The parent sees the click first; then the view id picks one of the three actions.
        super.onClick(v);
        int id = v.getId();
        if (id == registerBtn.getId()) {
            register();
        } else if (id == agreementTv.getId()) {
            // Opens the agreement page through the shared container.
            InvokeUi.invokeFragmentCommonContainer(mContext, FragmentCommonContainerActivity.TYPE_PROTOCOL);
        } else if (id == getVerificationCodeBtn.getId()) {
            requestVerifyCode();
        }
    }

    private void requestVerifyCode() {
        String phone = accountEtx.getText().toString();
        // An invalid number returns before the button is disabled or the timer started, so the
        // user can retry at once.
        if (!ValidatorUtil.validatePhoneNum(phone)) {
            UiUtil.showShortToast(mContext, "手机号码不正确～");
            return;
        }
        // The button is locked and the countdown started before the request, so taps while the
        // code is being sent are ignored.
        getVerificationCodeBtn.setClickable(false);
        countDownTimer.start();
        isVerifyCodeBtnClick = true;
        // Success needs no action, because the countdown is already running.
        mAccountManager.requestLoginRegisterVerifyCode(phone, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(String msg) {
                // 提示错误
                UiUtil.showShortToastOnUiThread(mContext, msg);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // Stops the countdown and restores the button so the user can request
                        // again without waiting out the 60 seconds. This is posted through
                        // runOnUiThread because it touches views.
                        countDownTimer.cancel();
                        getVerificationCodeBtn.setClickable(true);
                        getVerificationCodeBtn.setText("重新发送");
                    }
                });
            }
        });
    }

    private void register() {
        // Checks run in order: agreement, phone format, a code was requested, and the code is
        // non-empty. The first failing check shows its toast and stops.
        if (agreementChk.isChecked()) {
            String account = accountEtx.getText().toString();
            String verifyCode = verifyCodeEtx.getText().toString();
            if (!ValidatorUtil.validatePhoneNum(account)) {
                UiUtil.showShortToast(mContext, "手机号码不正确～");
                return;
            }
            if (!isVerifyCodeBtnClick) {
                UiUtil.showShortToast(mContext, "请先获取验证码～");
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                UiUtil.showShortToast(mContext, "请输入验证码～");
                return;
            }
            // Shown before the login call; both login callbacks hide it.
            UiUtil.showProgressDialog(getActivity());
            final UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(account);
            // No password is set here; the login uses only the phone number and the code.
            userInfo.setVerifyCode(verifyCode);
            mAccountManager.login(mContext, userInfo,
                    1, new UnionCallBack<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse o) {
                            UiUtil.hideProgressDialog(mContext);
                            // Reports the phone number under the key "mobile" to ZKMeidaManager
                            // before handing the result on.
                            ZKMeidaManager.getSingleInstance().register(new String[]{"mobile", userInfo.getTelNum()});
                            loginResponseUnionCallBack.onSuccess(o);
                        }

                        @Override
                        public void onFailure(String msg) {
                            UiUtil.hideProgressDialog(mContext);
                            UiUtil.showShortToastOnUiThread(mContext, msg);
                        }
                    });
        } else {
            UiUtil.showShortToast(mContext, "必须同意用户协议哦～");
        }
    }

    private UnionCallBack<LoginResponse> loginResponseUnionCallBack = new UnionCallBack<LoginResponse>() {
        @Override
        public void onSuccess(LoginResponse loginResponse) {
            // The SDK-wide login callback is told first, then the host is finished with RESULT_OK
            // on the UI thread.
            UnionSDK.sLoginInnerCallback.onSuccess(loginResponse);
            // The host from onAttach, as getActivity() is null once the fragment has detached.
            final Activity activity = (Activity) mContext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            });
        }

        @Override
        public void onFailure(String msg) {
            UnionSDK.sLoginInnerCallback.onFailure(msg);
        }
    };

}
