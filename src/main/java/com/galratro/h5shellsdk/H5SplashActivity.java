package com.galratro.h5shellsdk;

import android.content.Intent;

import com.galratro.core.status.AppStatusManager;

import prj.chameleon.channelapi.SplashActivity;

/**
 * The launcher: the channel's splash, then the game screen.
 */
public class H5SplashActivity extends SplashActivity {

    @Override
    protected void onSplashStop() {
        // Set before the game screen starts so it can see the splash ran; finish drops the splash
        // from the back stack.
        AppStatusManager.getInstance().setAppStatus(1);
        startActivity(new Intent(this, H5GameActivity.class));
        finish();
    }
}
