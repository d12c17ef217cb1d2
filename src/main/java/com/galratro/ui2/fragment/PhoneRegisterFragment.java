/*
 * Registers a new account from a phone number, an SMS code and a password, then logs into that
 * account and closes the host activity. Widgets are bound in initVariable from the view made in
 * onCreateView, and initListener routes clicks to onClick. The get-code button runs
 * requestVerifyCode, which asks for a code for the "user_register" purpose and starts the
 * 60-second resend countdown. register validates the input and calls registerByPhone. On success
 * it logs in with the same UserInfo through loginResponseUnionCallBack, which reports to UnionSDK
 * and finishes the activity.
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
 * 手机号码注册
 */
public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private Context mContext;
    private EditText accountEtx;
    private EditText passwordEtx;
    private EditText verifyCodeEtx;
    private CheckBox agreementChk;     // 用户协议同意
    private TextView agreementTv;      // 用户协议
    private Button registerBtn;        // 注册按钮
    private Button getVerificationCodeBtn;
    private AccountManager mAccountManager;
    /**
     * Set by the first valid code request and kept for the life of the fragment; register() needs
     * it before it sends anything.
     */
    private boolean isVerifyCodeBtnClick = false;


    /**
     * Drives the resend label once per second for 60 seconds and re-enables the button when done.
     * For example, 42,700 ms left shows 42.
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
        // Cancelling here keeps ticks from updating a button whose view has been destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts and resource lookups, and later cast to Activity to run UI work and
        // finish the host.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(UIManager.getLayout(mContext,
                "zk_res2_fragment_phone_register"), container, false);

        return view;
    }

    @Override
    protected void initVariable() {

        // Depends on view from onCreateView, so this must run after inflation; ids are looked up
        // by name.
        accountEtx = view.findViewById(UIManager.getID(mContext,
                "zk_res2_etx_phone"));
        passwordEtx = view.findViewById(UIManager.getID(mContext,
                "zk_res2_etx_pwd"));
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
        // The base class handles the click first, then the id comparisons dispatch it.
        super.onClick(v);
        int id = v.getId();
        if (id == registerBtn.getId()) {
            register();
        } else if (id == agreementTv.getId()) {
            // Opens the user agreement in the common container.
            InvokeUi.invokeFragmentCommonContainer(mContext, FragmentCommonContainerActivity.TYPE_PROTOCOL);
        } else if (id == getVerificationCodeBtn.getId()) {
            requestVerifyCode();
        }
    }

    private void requestVerifyCode() {
        String phone = accountEtx.getText().toString();
        // A bad number stops here, before the button is locked or the countdown started.
        if (!ValidatorUtil.validatePhoneNum(phone)) {
            UiUtil.showShortToast(mContext, "手机号码不正确～");
            return;
        }
        // Locks the button and starts the countdown before the network call, so repeated taps
        // cannot send several requests.
        getVerificationCodeBtn.setClickable(false);
        countDownTimer.start();
        isVerifyCodeBtnClick = true;
        // The "user_register" purpose is sent with the phone number; success needs no extra step
        // because the countdown already runs.
        mAccountManager.requestVerifyCode(phone,"user_register",new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(String msg) {
                // 提示错误
                UiUtil.showShortToastOnUiThread(mContext, msg);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        // On failure the countdown is cancelled and the button restored on the UI
                        // thread, so the user can ask again at once.
                        countDownTimer.cancel();
                        getVerificationCodeBtn.setClickable(true);
                        getVerificationCodeBtn.setText("重新发送");
                    }
                });
            }
        });
    }

    private void register() {
        // Validation order is agreement, phone format, code requested, code non-empty, then
        // password. Each failure toasts and returns before the progress dialog appears.
        if (agreementChk.isChecked()) {
            String account = accountEtx.getText().toString();
            String password = passwordEtx.getText().toString();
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
            if (!ValidatorUtil.validatePassword(password)) {
                UiUtil.showShortToast(mContext, "密码不能少于6位哦～");
                return;
            }
            final UserInfo userInfo = new UserInfo();
            userInfo.setTelNum(account);
            // 手机号注册，就将userAccount设置成手机号码。
            userInfo.setUserAccount(account);
            userInfo.setPassword(password);
            userInfo.setVerifyCode(verifyCode);
            // Shown only once validation passes; both registerByPhone callbacks hide it.
            UiUtil.showProgressDialog(getActivity());
            mAccountManager.registerByPhone(userInfo, new UnionCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The dialog is hidden before the login starts, so the login below runs with
                    // no progress shown.
                    UiUtil.hideProgressDialog(mContext);
                    ZKMeidaManager.getSingleInstance().register(new String[]{"mobile", userInfo.getTelNum()});
                    // Chains straight into login with the registered credentials; its outcome goes
                    // to loginResponseUnionCallBack.
                    mAccountManager.login(mContext,userInfo,1,loginResponseUnionCallBack);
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
            // Notifies the SDK-wide login callback, then posts setResult(RESULT_OK) and finish()
            // to the UI thread.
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
            // A failed login after registration is only forwarded to the SDK callback; the
            // activity stays open and no toast is shown here.
            UnionSDK.sLoginInnerCallback.onFailure(msg);
        }
    };

}
