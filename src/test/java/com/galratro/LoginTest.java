/*
 * Drives the account screens (register, phone-code login, account login, password reset and the
 * login entry) through their views against the AccountServer stub. The tests check toasts, the
 * users and requests the stub stores, the SDK's login response and the "AppLog" log. The helpers
 * fill forms by resource name through Screen and use Await to wait for answers that arrive on
 * other threads. Several helpers call AccountServer.start() again instead of reading the field,
 * and sendAndLeave locks on what that call returns.
 */
package com.galratro;

import android.app.Activity;
import android.app.FragmentManager;
import android.widget.Button;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.account.AccountManager;
import com.galratro.stub.AccountServer;
import com.galratro.ui2.activity.FragmentCommonContainerActivity;
import com.galratro.ui2.activity.FragmentContainerActivity;
import com.galratro.ui4.activity.LoginActivtiy;
import com.galratro.ui4.activity.OldLoginAcivity;
import com.galratro.ui4.activity.PhoneLoginAcivity;
import com.galratro.ui4.activity.RegisterActivity;
import com.galratro.ui4.activity.ResetPwdActivity;
import com.sdk.invoke.InvokeUi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.galratro.Screen.click;
import static com.galratro.Screen.next;
import static com.galratro.Screen.toast;
import static com.galratro.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The single stub server that all tests read from. It is started once for the class.
     */
    private static AccountServer server;
    /**
     * A callback for direct AccountManager calls whose outcome the test reads from the server
     * instead.
     */
    private static final UnionCallBack<Object> IGNORE = new UnionCallBack<Object>() {
        @Override
        public void onSuccess(Object o) {
        }

        @Override
        public void onFailure(String msg) {
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start();
    }

    /**
     * A plain activity that acts as the caller, so that next() can read the activities it starts.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void askCode(Activity screen, String phone) throws Exception {
        AccountServer server = AccountServer.start();
        // Counts the earlier code requests so the wait below looks only for the new one. For
        // example, with 2 earlier sms/send requests, the wait ends once there are 3.
        int sent = server.requests("sms/send").size();
        type(screen, "zk_res2_etx_phone", phone);
        click(screen, "zk_res2_btn_get_verify_code");
        // The code request reaches the server off the main thread, so the test polls until it
        // arrives.
        Await.until("a code for " + phone, () -> server.requests("sms/send").size() > sent);
    }

    /** Fills a phone fragment's form with the agreement, a fresh code and the password (if any). */
    static void fillPhoneForm(Activity screen, String phone, String password) throws Exception {
        click(screen, "zk_res2_chk_agreement");
        askCode(screen, phone);
        // Reads the code from the stub, so it matches the code the stub gave this phone.
        type(screen, "zk_res2_etx_verify_code", AccountServer.start().codeFor(phone));
        // The phone-code login screen has no password field, and its test passes null.
        if (password != null) {
            type(screen, "zk_res2_etx_pwd", password);
        }
    }

    static void sendPhoneForm(Activity screen, String phone, String password) throws Exception {
        fillPhoneForm(screen, phone, password);
        click(screen, "zk_res2_btn_reg");
    }

    /**
     * Sends the form and takes it off its screen before the server answers, as when the user leaves.
     * The server answers under its own lock, so holding that lock keeps the answer back.
     */
    private static void sendAndLeave(Activity screen) throws Exception {
        // Holding the lock from the click until the fragment is removed means the fragment is gone
        // before any answer is handled. The callers still expect the screen to finish with
        // RESULT_OK.
        synchronized (AccountServer.start()) {
            click(screen, "zk_res2_btn_reg");
            FragmentManager fragments = screen.getFragmentManager();
            // commitNow removes the first fragment right away, while the lock is still held,
            // instead of on a later looper pass.
            fragments.beginTransaction().remove(fragments.getFragments().get(0)).commitNow();
        }
    }

    private static void finishesOk(Activity screen) throws Exception {
        // Polls instead of asserting at once, because the screen finishes only after an answer
        // that comes from a worker thread.
        Await.until("the screen finishes", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void registerChecksEachFieldThenMakesTheAccountAndLogsIn() throws Exception {
        Activity host = host();
        new InvokeUi().invokeRegister(host);
        RegisterActivity screen = next(host, RegisterActivity.class);
        String phone = "13700000001";
        // Each click from here to the final send leaves exactly one thing wrong. Together they
        // check the validation order: agreement, phone number, code requested, code entered, then
        // password length.
        click(screen, "zk_res2_btn_reg");
        assertEquals("必须同意用户协议哦～", toast());
        click(screen, "zk_res2_chk_agreement");
        // A number the form rejects. It has 10 digits, while the valid phone above has 11.
        type(screen, "zk_res2_etx_phone", "2370000000");
        click(screen, "zk_res2_btn_reg");
        assertEquals("手机号码不正确～", toast());
        type(screen, "zk_res2_etx_phone", phone);
        click(screen, "zk_res2_btn_reg");
        assertEquals("请先获取验证码～", toast());
        askCode(screen, phone);
        // Once a code has been requested, the get-code button stays unclickable.
        assertFalse(Screen.<Button>view(screen, "zk_res2_btn_get_verify_code").isClickable());
        click(screen, "zk_res2_btn_reg");
        assertEquals("请输入验证码～", toast());
        type(screen, "zk_res2_etx_verify_code", server.codeFor(phone));
        // "12345" has five characters, one fewer than the six the expected message asks for.
        type(screen, "zk_res2_etx_pwd", "12345");
        click(screen, "zk_res2_btn_reg");
        assertEquals("密码不能少于6位哦～", toast());
        type(screen, "zk_res2_etx_pwd", "secret1");
        // Clears the log so that the registration report is the first "AppLog" message.
        ShadowLog.clear();
        sendAndLeave(screen);
        finishesOk(screen);
        assertEquals("secret1", server.user(phone).getString("password"));
        assertEquals("register normal true", ShadowLog.getLogsForTag("AppLog").get(0).msg);
        assertEquals(phone, UnionSDK.getLoginResponse().getAccount());

        // The same phone again: the server refuses, and the screen shows why.
        new InvokeUi().invokeRegister(host);
        sendPhoneForm(next(host, RegisterActivity.class), phone, "secret1");
        // The refusal comes from the server after the send, so the test polls the toast instead of
        // reading it once.
        Await.until("the refusal", () -> "账号已存在".equals(toast()));
    }

    @Test
    public void phoneCodeLoginMakesAnAccountForANewPhone() throws Exception {
        Activity host = host();
        new InvokeUi().invokePhoneLogin(host);
        PhoneLoginAcivity screen = next(host, PhoneLoginAcivity.class);
        String phone = "13700000002";
        fillPhoneForm(screen, phone, null);
        sendAndLeave(screen);
        finishesOk(screen);
        assertEquals(phone, server.user(phone).getString("phone"));
        assertEquals(server.user(phone).getString("user_id"), UnionSDK.getLoginResponse().getUser_id());
    }

    @Test
    public void accountLoginAndPasswordReset() throws Exception {
        String phone = "13700000003";
        Activity host = host();
        UserInfo user = new UserInfo();
        user.setUserAccount(phone);
        user.setTelNum(phone);
        user.setPassword("oldpass1");
        // Creates the account through AccountManager without any screen, using the code type
        // "user_register". Each wait is needed because both calls answer on other threads.
        new AccountManager().requestVerifyCode(phone, "user_register", IGNORE);
        Await.until("a code", () -> server.codeFor(phone) != null);
        user.setVerifyCode(server.codeFor(phone));
        new AccountManager().registerByPhone(user, IGNORE);
        Await.until("the account", () -> server.user(phone) != null);

        InvokeUi.invokeResetPwdTip(host);
        ResetPwdActivity reset = next(host, ResetPwdActivity.class);
        type(reset, "zk_find_et_tel_number", phone);
        // The reset form uses the code the stub holds for this phone, which is the code from the
        // registration above. No new code is requested.
        type(reset, "zk_find_et_tel_code", server.codeFor(phone));
        type(reset, "zk_find_et_new_pwd", "abc");
        click(reset, "zk_find_btn_submit");
        assertEquals("密码不能少于6位哦～", toast());
        type(reset, "zk_find_et_new_pwd", "newpass1");
        click(reset, "zk_find_btn_submit");
        finishesOk(reset);

        new InvokeUi().invokeLoginOld(host);
        OldLoginAcivity login = next(host, OldLoginAcivity.class);
        type(login, "zk_account_etx_account", phone);
        type(login, "zk_account_etx_pwd", "oldpass1");
        click(login, "zk_account_btn_login");
        // After the reset, the old password must be refused with a message from the server, so the
        // test polls for the toast.
        Await.until("the wrong password's message", () -> "账号或密码错误".equals(toast()));
        type(login, "zk_account_etx_pwd", "newpass1");
        click(login, "zk_account_btn_login");
        finishesOk(login);
    }

    @Test
    public void loginEntryRoutesByUserAndOffersEachWayIn() {
        Activity host = host();
        // invokeMain routes by the user it is given. Null opens FragmentContainerActivity, a user
        // with an account opens FragmentCommonContainerActivity with type 15, and a user without
        // an account opens LoginActivtiy.
        new InvokeUi().invokeMain(host, null);
        next(host, FragmentContainerActivity.class);
        UserInfo withAccount = new UserInfo();
        withAccount.setUserAccount("player");
        new InvokeUi().invokeMain(host, withAccount);
        assertEquals(15, next(host, FragmentCommonContainerActivity.class).getIntent().getIntExtra("type", 0));
        new InvokeUi().invokeMain(host, new UserInfo());
        LoginActivtiy entry = next(host, LoginActivtiy.class);

        // Each next() call takes the intent it reads off the queue, so every following check sees
        // only the activity the latest click started.
        click(entry, "zk_login_btn_phone");
        next(entry, PhoneLoginAcivity.class);
        click(entry, "zk_login_btn_account");
        next(entry, OldLoginAcivity.class);
        click(entry, "zk_login_btn_register");
        next(entry, RegisterActivity.class);
        click(entry, "zk_login_btn_forget");
        next(entry, ResetPwdActivity.class);
        click(entry, "zk_login_btn_wechat");
        // The wechat button starts no activity here.
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
