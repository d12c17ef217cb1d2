package com.galratro;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.galratro.h5shellsdk.H5GameActivity;
import com.galratro.h5shellsdk.H5SplashActivity;
import com.galratro.stub.AccountServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, under Robolectric, with the server stand-in running:
 * mvn test -Dtest=StartApp. It prints each screen and each request that reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        AccountServer.start();
    }

    @Test
    public void start() throws Exception {
        H5SplashActivity splash = Robolectric.buildActivity(H5SplashActivity.class).setup().get();
        Screen.print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, next).setup().get();
        Screen.print(game);
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) game.findViewById(
                game.getResources().getIdentifier("wv_h5", "id", game.getPackageName()))).getView();
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        System.out.println("[app] the game page has finished loading");
        Screen.print(game);
        Thread.sleep(500);
    }
}
