/*
 * Runs the app under Robolectric as its launcher would. start() builds the splash screen, lets one
 * second of main-looper time pass, builds the game screen from the intent the splash started, and
 * fires the page-finished callback on the game's web view by hand. sdkScreens() opens the SDK's
 * login screen over a bare activity and clicks through to registration. Both tests share the
 * AccountServer that startServer starts once before them.
 */
package com.galratro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.galratro.h5shellsdk.H5GameActivity;
import com.galratro.h5shellsdk.H5SplashActivity;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.stub.AccountServer;
import com.galratro.ui4.activity.LoginActivtiy;
import com.galratro.ui4.activity.RegisterActivity;
import com.sdk.invoke.InvokeUi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, under Robolectric, with the server stand-in running:
 * mvn test -Dtest=StartApp#start. It prints each screen and each request that reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        // AccountServer.start() starts the server only on its first call, so every test in the
        // class talks to the same server.
        AccountServer.start();
    }

    @Test
    public void start() throws Exception {
        H5SplashActivity splash = Robolectric.buildActivity(H5SplashActivity.class).setup().get();
        Screen.print(splash);
        // Runs the tasks the splash posted with a delay of up to one second; the next started
        // activity is read only after that time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric only records the intent the splash started and does not launch it, so the
        // game activity is built from that intent on the next line.
        Intent next = shadowOf(splash).getNextStartedActivity();
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, next).setup().get();
        Screen.print(game);
        // The id is looked up by its name "wv_h5". The view there is com.tencent.smtt.sdk.WebView,
        // and getView() gives the android.webkit.WebView inside it, which shadowOf can work with.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) game.findViewById(
                game.getResources().getIdentifier("wv_h5", "id", game.getPackageName()))).getView();
        // Robolectric does not load pages, so the test calls onPageFinished itself, on the client
        // the game set and with the last URL the game asked to load.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        System.out.println("[app] the game page has finished loading");
        Screen.print(game);
        // Gives work on other threads, such as requests still on their way to the server, half a
        // second before the test ends.
        Thread.sleep(500);
    }

    /** The README's example: mvn test -Dtest=StartApp#sdkScreens */
    @Test
    public void sdkScreens() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty UserInfo is passed, and the next screen started from the bare activity is then
        // read as a LoginActivtiy.
        new InvokeUi().invokeMain(game, new UserInfo());
        LoginActivtiy login = Screen.next(game, LoginActivtiy.class);
        Screen.print(login);
        // Clicks the view whose id is named zk_login_btn_register; the screen that click starts is
        // read as a RegisterActivity.
        Screen.click(login, "zk_login_btn_register");
        Screen.print(Screen.next(login, RegisterActivity.class));
    }
}
