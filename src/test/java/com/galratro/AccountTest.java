/*
 * Robolectric tests that drive the account screens against a local stub AccountServer: the
 * agreement links, binding a phone and the real-name check for a signed-in user, and the user
 * centre's entries. Each test starts from a bare host activity and opens screens through InvokeUi.
 * Screen helpers find, type into and click views by resource name, and next returns the activity a
 * screen started. Server-side work is waited for with Await.until rather than assumed done.
 */
package com.galratro;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.stub.AccountServer;
import com.galratro.ui.floatview.AccountActivity;
import com.galratro.ui2.activity.FragmentCommonContainerActivity;
import com.galratro.ui4.activity.PhoneLoginAcivity;
import com.galratro.ui4.activity.RegisterActivity;
import com.galratro.ui4.activity.ResetPwdActivity;
import com.sdk.invoke.InvokeUi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galratro.Screen.click;
import static com.galratro.Screen.next;
import static com.galratro.Screen.toast;
import static com.galratro.Screen.type;
import static com.galratro.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by every test in the class and started once for it.
     */
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start();
    }

    /** Signs in a phone's user through the SDK's own login handler. */
    private static LoginResponse signIn(Activity host, String phone) throws Exception {
        new InvokeUi().invokePhoneLogin(host);
        Activity screen = next(host, PhoneLoginAcivity.class);
        LoginTest.sendPhoneForm(screen, phone, null);
        // The stored response is read only after the login screen finishes, once the sign-in has
        // been handled.
        Await.until("the login", screen::isFinishing);
        return UnionSDK.getLoginResponse();
    }

    @Test
    public void agreementLinksOpenTheProtocolPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new InvokeUi().invokeRegister(host);
        Activity register = next(host, RegisterActivity.class);
        new InvokeUi().invokePhoneLogin(host);
        Activity login = next(host, PhoneLoginAcivity.class);
        // The same check runs on both screens, since each has its own link to the agreement.
        for (Activity screen : new Activity[]{register, login}) {
            click(screen, "zk_res2_tv_protocol");
            FragmentCommonContainerActivity page = next(screen, FragmentCommonContainerActivity.class);
            // The web page fragment's root is the WebView itself, so it is the frame's first
            // child.
            WebView web = (WebView) ((android.view.ViewGroup) view(page, "zk_container_layout_main_frame")).getChildAt(0);
            assertEquals("http://127.0.0.1:18765/pages/protocol.html", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void bindPhoneAndRealNameForTheSignedInUser() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResponse user = signIn(host, "13600000001");

        new InvokeUi().invokeBindPhoneUI(host, user.getToken(), user.getUser_id());
        Activity bind = next(host, FragmentCommonContainerActivity.class);
        type(bind, "zk_float_btn_account_bind_phone_number", "13600000002");
        click(bind, "zk_float_btn_account_bind_phone_get_code");
        Await.until("the code", () -> server.codeFor("13600000002") != null);
        // Picks a code that surely differs from the real one. If the server sent "000000" it types
        // "1"; otherwise it types "000000". For example, a real code of "482913" gets "000000".
        type(bind, "zk_float_btn_account_bind_phone_code", "000000".equals(server.codeFor("13600000002")) ? "1" : "000000");
        click(bind, "zk_float_btn_account_bind_phone_send");
        // Shows that a wrong code is turned down before the right one is tried.
        Await.until("the bad code's message", () -> "验证码错误".equals(toast()));
        type(bind, "zk_float_btn_account_bind_phone_code", server.codeFor("13600000002"));
        click(bind, "zk_float_btn_account_bind_phone_send");
        Await.until("the bind", bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13600000002", server.user("13600000001").getString("phone"));

        new InvokeUi().invokeCertifyUI(host, user.getToken(), user.getUser_id(), "张三", "110101199001011234");
        Activity certify = next(host, FragmentCommonContainerActivity.class);
        // The name passed to invokeCertifyUI reaches the field through the fragment's arguments.
        assertEquals("张三", Screen.<EditText>view(certify, "zk_real_name_name").getText().toString());
        type(certify, "zk_real_name_id_card", "");
        click(certify, "zk_real_name_btn_save");
        // No wait is needed: the empty check is local, so the toast is already up when the click
        // returns.
        assertEquals("请填写姓名和身份证号", toast());
        type(certify, "zk_real_name_id_card", "110101199001011234");
        click(certify, "zk_real_name_btn_save");
        // Like the bind, the check ends with the screen finishing.
        Await.until("the check", certify::isFinishing);
        assertEquals("110101199001011234", server.user("13600000001").getString("idcard"));
    }

    @Test
    public void userCenterShowsTheAccountAndOpensItsScreens() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResponse user = signIn(host, "13600000003");
        UserInfo known = new UserInfo();
        known.setUserAccount(user.getAccount());
        new InvokeUi().invokeMain(host, known);
        // The container shows the account login screen, whose account field holds the number just
        // signed in.
        Activity accountLogin = next(host, FragmentCommonContainerActivity.class);
        assertEquals("13600000003", Screen.<EditText>view(accountLogin, "zk_account_etx_account").getText().toString());

        new InvokeUi().invokeUserCenter(host);
        AccountActivity center = next(host, AccountActivity.class);
        assertEquals("13600000003", Screen.<TextView>view(center, "zk_float_btn_account_user_name").getText().toString());
        click(center, "zk_uc_btn_bind_phone");
        assertEquals(user.getToken(), next(center, FragmentCommonContainerActivity.class).getIntent().getStringExtra("access_token"));
        click(center, "zk_uc_btn_real_name");
        // 17 is the container's real-name type.
        assertEquals(17, next(center, FragmentCommonContainerActivity.class).getIntent().getIntExtra("type", 0));
        click(center, "zk_uc_btn_reset_pwd");
        // Only that the reset screen starts is checked here.
        next(center, ResetPwdActivity.class);

        // Opens the container with type 14 and checks that the second number becomes the request
        // code of the activity started for a result.
        InvokeUi.invokeFragmentCommonContainer(host, 14, 7);
        assertEquals(7, shadowOf(host).getNextStartedActivityForResult().requestCode);
    }
}
