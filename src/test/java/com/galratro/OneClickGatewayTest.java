/*
 * Tests the one-click phone login against the AccountServer stub's "gateway" requests. Results
 * arrive as JSON text on other threads, are collected into thread-safe lists and are polled with
 * Await. server.gatewayError is state shared with the stub: when it is set, the tests expect
 * failure results, and gatewayUp clears it after every test so that later tests see a working
 * gateway.
 */
package com.galratro;

import android.app.Activity;
import android.content.Context;

import com.galratro.core.UnionSDK;
import com.sdk.invoke.InvokeUi;

import com.galratro.stub.AccountServer;
import com.mobile.auth.ab.e;
import com.mobile.auth.x.b;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class OneClickGatewayTest {
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start();
    }

    /**
     * Runs after every test, so a failed assertion cannot leave the error set for the tests that
     * follow.
     */
    @After
    public void gatewayUp() {
        server.gatewayError = null;
    }

    /**
     * Uses a copy-on-write list because callbacks add results from worker threads while the test
     * thread reads the size.
     */
    private static List<JSONObject> collect() {
        return new CopyOnWriteArrayList<>();
    }

    /**
     * Makes the same call twice and then once with empty strings. The test below expects the last
     * two calls to log the warnings it compares.
     */
    private static void init() {
        Context context = RuntimeEnvironment.getApplication();
        b.a().a(context, "phoneApp01", "phoneKey01");
        b.a().a(context, "phoneApp01", "phoneKey01");
        b.a().a(context, "", "");
    }

    @Test
    public void initIsRefusedWhenEmptyOrRepeated() {
        ShadowLog.clear();
        init();
        assertEquals("phoneApp01", e.a());
        List<String> warnings = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAuth")) {
            warnings.add(item.msg);
        }
        // Only the last two messages are compared, so any earlier messages under the tag do not
        // matter.
        assertEquals(List.of("不可重复初始化", "初始化参数不能为空"), warnings.subList(warnings.size() - 2, warnings.size()));
    }

    @Test
    public void bothActionsAnswerTheGatewaysAccessCode() throws Exception {
        init();
        List<JSONObject> results = collect();
        // Both calls use a 3000 limit and answer in no fixed order, so the results are checked one
        // by one.
        b.a().a(3000, result -> results.add(parse(result)));
        b.a().b(3000, result -> results.add(parse(result)));
        Await.until("two answers", () -> results.size() == 2);
        for (JSONObject result : results) {
            assertEquals(0, result.getInt("resultCode"));
            assertFalse(result.getJSONObject("resultData").getString("accessCode").isEmpty());
        }
        List<com.alibaba.fastjson.JSONObject> sent = server.requests("gateway");
        assertEquals("phoneApp01", sent.get(sent.size() - 1).getString("app_id"));
        // Sorting makes the check pass whichever of the two requests reached the server first.
        assertEquals(List.of(2, 3), List.of(sent.get(sent.size() - 1).getIntValue("action"),
                sent.get(sent.size() - 2).getIntValue("action")).stream().sorted().toList());
    }

    @Test
    public void gatewayErrorAndTimeoutAnswerFailureOnce() throws Exception {
        init();
        // With the error "1001" set, the single answer is expected to carry resultCode 1.
        server.gatewayError = "1001";
        List<JSONObject> results = collect();
        b.a().a(3000, result -> results.add(parse(result)));
        Await.until("the error", () -> results.size() == 1);
        assertEquals(1, results.get(0).getInt("resultCode"));

        server.gatewayError = null;
        List<JSONObject> late = collect();
        // A limit of 1 ends the wait before the gateway answers. The 300 ms sleep then makes sure
        // the late gateway answer adds no second result.
        b.a().a(1, result -> late.add(parse(result)));
        Await.until("the timeout", () -> late.size() == 1);
        Thread.sleep(300);
        assertEquals(1, late.size());
        assertEquals(1, late.get(0).getInt("resultCode"));
    }

    @Test
    public void invokePhoneAuthLogsInTheGatewaysPhone() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new InvokeUi().invokePhoneAuth(host);
        // Waits until the login response carries the stub's one-click phone number.
        Await.until("the one-click login", () -> UnionSDK.getLoginResponse() != null
                && AccountServer.ONE_CLICK_PHONE.equals(UnionSDK.getLoginResponse().getAccount()));

        // With the gateway failing, invokePhoneAuth is expected to show a failure toast instead of
        // logging in.
        server.gatewayError = "1001";
        new InvokeUi().invokePhoneAuth(host);
        Await.until("the failure's message", () -> "一键登录失败，请开启移动数据或选择其他方式登录".equals(Screen.toast()));
    }

    /**
     * Turns a parse error into an AssertionError that carries the raw text, because the callback
     * lambdas cannot throw the checked exception.
     */
    private static JSONObject parse(String result) {
        try {
            return new JSONObject(result);
        } catch (Exception error) {
            throw new AssertionError(result, error);
        }
    }
}
