/*
 * Checks the SDK's web pages, pay pages, exit and anti-addiction dialogs, wechat calls and the
 * first-run update and protocol flow, all against the AccountServer stub on port 18765. page reads
 * the last URL loaded into a screen's zk_common_webview, and next() builds each screen from the
 * intent its caller started. server.update is shared with the stub. The update test sets it and
 * puts back an empty offer in finally, so other tests are not shown an update.
 */
package com.galratro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.stub.AccountServer;
import com.galratro.ui.activity.CommonWebviewActivity;
import com.galratro.ui.activity.ExitActivity;
import com.galratro.ui.floatview.FeedbackActivity;
import com.galratro.ui.floatview.WelfareActivity;
import com.galratro.ui.pay.PayActivity;
import com.galratro.ui.pay.PayRedirectActivity;
import com.sdk.invoke.InvokeUi;
import com.alibaba.fastjson.JSON;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import static com.galratro.Screen.next;
import static com.galratro.Screen.toast;
import static com.galratro.Screen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start();
    }

    /**
     * Robolectric records each loadUrl without fetching anything, so the last loaded URL stands
     * for the page the screen shows.
     */
    private static String page(Activity screen) {
        return shadowOf(Screen.<WebView>view(screen, "zk_common_webview")).getLastLoadedUrl();
    }

    @Test
    public void webPagesPayAndRedirect() {
        // Called with the application context, so the intent is read from the application's shadow
        // and must carry FLAG_ACTIVITY_NEW_TASK.
        new InvokeUi().invokeCommonWebview(RuntimeEnvironment.getApplication(), "notice");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The page name "notice" maps to pages/notice.html on the stub server.
        assertEquals("http://127.0.0.1:18765/pages/notice.html",
                page(Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new InvokeUi().invokeWelfare(host);
        assertEquals("http://127.0.0.1:18765/pages/welfare.html", page(next(host, WelfareActivity.class)));
        new InvokeUi().invokeService(host);
        assertEquals("http://127.0.0.1:18765/pages/service.html", page(next(host, FeedbackActivity.class)));

        // The pay URL is the given base plus query parameters in this order: user_id, token,
        // order_id, product_id, product_name, amount. For example, user "10001" with token "tk"
        // and order "o1" for "gem" "Gems" at 600 gives the URL below.
        new InvokeUi().invokePay(host, new UnionUserInfo("10001", "tk"), new PayInfo("o1", "gem", "Gems", 600),
                "http://127.0.0.1:18765/pay");
        assertEquals("http://127.0.0.1:18765/pay?user_id=10001&token=tk&order_id=o1&product_id=gem&product_name=Gems&amount=600",
                page(next(host, PayActivity.class)));

        new InvokeUi().invokePayRedirect(host, "http://127.0.0.1:18765/h5pay");
        PayRedirectActivity redirect = next(host, PayRedirectActivity.class);
        assertEquals("http://127.0.0.1:18765/h5pay", page(redirect));
        WebView web = view(redirect, "zk_common_webview");
        // An https link stays in the WebView, so the method returns false. The alipays link is
        // handed to another activity, so it returns true, and that activity's intent carries the
        // link as its data.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://127.0.0.1/next"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://pay?order=o1"));
        assertEquals("alipays://pay?order=o1", shadowOf(redirect).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitNoticeAndWechat() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens a new exit screen for each button, because next() takes the previous intent off
        // the queue. Either button is expected to finish the exit screen.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            new InvokeUi().invokeExit(host);
            ExitActivity exit = next(host, ExitActivity.class);
            Screen.press(ShadowDialog.getLatestDialog(), button);
            assertTrue(exit.isFinishing());
        }
        new InvokeUi().invokeAntiAddictionDialog(host);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("防沉迷提示", shadowOf(notice).getTitle().toString());
        Screen.press(notice, DialogInterface.BUTTON_POSITIVE);
        assertFalse(notice.isShowing());

        new InvokeUi().invokeWechat(host);
        // An empty string, not null, means a toast was shown with no text.
        assertEquals("", toast());
        new InvokeUi().invokeWechatShare(host, "t", "https://127.0.0.1/s", "d", "txt", "");
        assertEquals("", toast());
    }

    @Test
    public void firstRunShowsTheUpdateOnceThenTheProtocolUntilAgreed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger goneOn = new AtomicInteger();
        UnionCallBack callBack = new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                goneOn.incrementAndGet();
            }

            @Override
            public void onFailure(String msg) {
            }
        };
        // Makes the stub offer an update with type 2 and a download URL.
        server.update = JSON.parseObject("{\"tips\":\"v2\",\"url\":\"https://127.0.0.1/v2.apk\",\"type\":2}");
        try {
            new InvokeUi().invokeFristProtocol(host, callBack);
            Await.until("the update", () -> host.getFragmentManager().findFragmentByTag("CheckUpdateDialog") != null);
            AlertDialog update = (AlertDialog) ((DialogFragment) host.getFragmentManager()
                    .findFragmentByTag("CheckUpdateDialog")).getDialog();
            // The positive button starts an activity for the download URL but leaves the dialog
            // showing. Only the negative button lets the flow go on, which counts the first
            // success.
            Screen.press(update, DialogInterface.BUTTON_POSITIVE);
            assertEquals("https://127.0.0.1/v2.apk", shadowOf(host).getNextStartedActivity().getDataString());
            assertTrue(update.isShowing());
            Screen.press(update, DialogInterface.BUTTON_NEGATIVE);
            assertEquals(1, goneOn.get());

            // On the second call no update dialog is expected. The protocol dialog shows instead,
            // and agreeing stores isAgree and counts the second success.
            new InvokeUi().invokeFristProtocol(host, callBack);
            Await.until("the protocol", () -> host.getFragmentManager().findFragmentByTag("FirstProtocolDialog") != null);
            Screen.press(((DialogFragment) host.getFragmentManager().findFragmentByTag("FirstProtocolDialog"))
                    .getDialog(), DialogInterface.BUTTON_POSITIVE);
            assertTrue(PreferenceUtil.getBoolean(host, "isAgree"));
            assertEquals(2, goneOn.get());

            // Once the user has agreed, the third call shows nothing and goes straight on, which
            // the test polls for.
            new InvokeUi().invokeFristProtocol(host, callBack);
            Await.until("straight on", () -> goneOn.get() == 3);
        } finally {
            // Puts back an empty offer with type 0, even when an assertion failed.
            server.update = JSON.parseObject("{\"tips\":\"\",\"url\":\"\",\"type\":0}");
        }
    }
}
