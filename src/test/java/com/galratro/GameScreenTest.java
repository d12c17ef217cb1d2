/*
 * Drives the H5 shell from the splash to the game screen under Robolectric. It checks what the
 * game activity does on load, on failed init, on back presses, through the lifecycle, on
 * permission requests and in a restored process, using views, dialogs, the shadow WebView and the
 * "ChannelInterface" log tag. Every test that needs the game screen goes through openGame, which
 * runs the splash for its full time and builds the game activity from the intent the splash
 * started. ChannelInterface.sInitCode and the AppStatusManager status are static and outlive each
 * test, so reset puts them back before every test.
 */
package com.galratro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.permission.ZKPermissionManager;
import com.galratro.core.res.UIManager;
import com.galratro.core.status.AppStatusManager;
import com.galratro.h5shellsdk.H5GameActivity;
import com.galratro.h5shellsdk.H5SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * Runs before each test because both values are static. sInitCode 0 leads to a successful
     * init, as the first test asserts, and a test may change it before calling openGame.
     */
    @Before
    public void reset() {
        ChannelInterface.sInitCode = 0;
        // -1 is a status other than the 1 that openGame expects after the splash, so a game
        // activity built without the splash sees a status that is not 1.
        AppStatusManager.getInstance().setAppStatus(-1);
    }

    /**
     * Returns the controller rather than the activity so that callers can still drive lifecycle
     * steps such as pause and resume.
     */
    private ActivityController<H5GameActivity> openGame() {
        H5SplashActivity splash = Robolectric.buildActivity(H5SplashActivity.class).setup().get();
        // Moves the main looper's clock forward by the full splash time so the splash's delayed
        // hand-off runs. A shorter idle would leave the splash unfinished, with no next intent to
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MILLIS));
        // Status 1 is what the splash is expected to leave behind once it hands over to the game.
        assertEquals(1, AppStatusManager.getInstance().getAppStatus());
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), next.getComponent().getClassName());
        // Builds the game from the splash's own intent so any extras reach it. setup runs create,
        // start and resume.
        return Robolectric.buildActivity(H5GameActivity.class, next).setup();
    }

    @Test
    public void splashOpensGameWhichLoadsThePageAndDropsTheSplash() {
        H5GameActivity game = openGame().get();
        RelativeLayout layout = game.findViewById(UIManager.getID(game, "h5layout"));
        com.tencent.smtt.sdk.WebView h5 = game.findViewById(UIManager.getID(game, "wv_h5"));
        // Right after setup the splash image is still the layout's last child, on top of the page,
        // while the loading dialog shows.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof ImageView);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The first message under "ChannelInterface" must start with "init", so channel init is
        // the first call logged during startup.
        assertTrue(ShadowLog.getLogsForTag("ChannelInterface").get(0).msg.startsWith("init"));

        // The Tencent view wraps a platform WebView, and that WebView's shadow records its
        // settings and loaded URLs.
        WebView web = (WebView) h5.getView();
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith("https://h5.game.example/"));
        assertEquals(H5GameActivity.INIT_SUCCESS, H5GameActivity.isInit);
        // Calls onPageFinished by hand because Robolectric fetches no pages. This event is what
        // hides the loading dialog and removes the splash image.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
        assertFalse(layout.getChildAt(layout.getChildCount() - 1) instanceof ImageView);
        // getH5Address is expected to point at the local test server on port 18765, not at the
        // https URL that the WebView loaded.
        assertEquals("http://127.0.0.1:18765/game/index.html", game.getH5Address());
    }

    @Test
    public void failedInitShowsTheFailureDialog() {
        // A non-zero init code set before openGame makes the channel init fail, as the assertions
        // below expect.
        ChannelInterface.sInitCode = 3;
        H5GameActivity game = openGame().get();
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("初始化失败", shadowOf(failure).getMessage().toString());
        assertEquals(H5GameActivity.INIT_FAIL, H5GameActivity.isInit);
        // Only pressing the failure dialog's positive button is checked, and it finishes the game.
        Screen.press(failure, DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAsksTheChannelAndOnlyLeavingFinishes() {
        H5GameActivity game = openGame().get();
        // Back does not finish the game by itself. Each press shows a new dialog, where the
        // negative button keeps the game and only the positive button finishes it.
        game.onBackPressed();
        Screen.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        Screen.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void lifecycleResultsAndPermissionsReachTheChannelAndTheSdk() {
        ActivityController<H5GameActivity> controller = openGame();
        H5GameActivity game = controller.get();
        // Drops the startup log so that only the calls made below are compared.
        ShadowLog.clear();
        controller.pause().resume();
        Intent request = new Intent(game, H5SplashActivity.class);
        // Request code 5 and result code 7 are expected to reach the channel as the single message
        // "onActivityResult 5 7".
        game.startActivityForResult(request, 5);
        shadowOf(game).receiveResult(request, 7, null);
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ChannelInterface")) {
            calls.add(item.msg);
        }
        assertEquals(List.of("onPause", "onResume", "onActivityResult 5 7"), calls);

        final List<String> answers = new ArrayList<>();
        UnionCallBack<String> callBack = new UnionCallBack<String>() {
            @Override
            public void onSuccess(String tag) {
                answers.add("granted " + tag);
            }

            @Override
            public void onFailure(String msg) {
                answers.add("denied");
            }
        };
        // When given an activity, createPermission asks the system with REQUEST_CODE and holds
        // back the callback until the activity's onRequestPermissionsResult is called.
        ZKPermissionManager.getSingleInstance().createPermission("game", game, callBack);
        assertEquals(ZKPermissionManager.REQUEST_CODE, shadowOf(game).getLastRequestedPermission().requestCode);
        assertTrue(answers.isEmpty());
        // Forwarding the grant through the activity is what adds "granted game", the first answer
        // in the list below.
        game.onRequestPermissionsResult(ZKPermissionManager.REQUEST_CODE, new String[]{"p"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Without an activity the answer comes at once.
        ZKPermissionManager.getSingleInstance().createPermission("app", game.getApplication(), callBack);
        // After READ_PHONE_STATE is granted to the application, the second request from the
        // application context answers "granted app". The request before the grant answered
        // "denied".
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ZKPermissionManager.getSingleInstance().createPermission("app", game.getApplication(), callBack);
        assertEquals(List.of("granted game", "denied", "granted app"), answers);
    }

    @Test
    public void restoredProcessGoesBackToTheSplash() {
        // Only create runs and no splash came first, so the app status is still the -1 set in
        // reset.
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class).create().get();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
        // An empty channel log shows that the activity redirected before making any channel call.
        assertTrue(ShadowLog.getLogsForTag("ChannelInterface").isEmpty());
    }
}
