/*
 * Checks the application's first start under Robolectric. Three device ids are stored in
 * preferences, and exactly one "active" report carrying the stored OAID and the app id reaches the
 * stub server. The WeChat API is registered, and the media reporter logs its start. A second
 * onCreate must then leave the report count at one.
 */
package com.galratro;

import android.content.Intent;

import com.galratro.core.UnionApplication;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.stub.AccountServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountServer.start();
        server.clear();
    }

    @Test
    public void firstLaunchStoresIdsReportsOnceAndStartsWechatAndMedia() throws Exception {
        UnionApplication app = (UnionApplication) RuntimeEnvironment.getApplication();
        String oaid = PreferenceUtil.getString(app, "zkOaid");
        assertFalse(oaid.isEmpty());
        assertFalse(PreferenceUtil.getString(app, "zkAaid").isEmpty());
        assertFalse(PreferenceUtil.getString(app, "zkVaid").isEmpty());
        // Waits for the report instead of reading at once, because it reaches the server
        // asynchronously.
        Await.until("the active report", () -> server.requests("report").size() == 1);
        assertEquals("active", server.requests("report").get(0).getString("action_type"));
        assertEquals(oaid, server.requests("report").get(0).getJSONObject("extra").getString("oaid"));
        assertEquals("1001", server.requests("report").get(0).getString("app_id"));

        assertNotNull(UnionApplication.getAPI());
        boolean registered = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Scans every broadcast sent; one whose action ends with the registration name is
            // enough.
            registered |= intent.getAction().endsWith("ACTION_HANDLE_APP_REGISTER");
        }
        assertTrue("WeChat registration", registered);
        assertTrue(ShadowLog.getLogsForTag("AppLog").get(0).msg.startsWith("init aid=200001 channel=media-secret"));

        // A later launch finds the stored OAID and reports nothing.
        app.onCreate();
        assertFalse(UnionApplication.isNewClient);
        // A request that never comes cannot be awaited, so a fixed pause gives any report from the
        // second launch time to arrive before the count is read.
        Thread.sleep(300);
        assertEquals(1, server.requests("report").size());
    }
}
