package com.galratro.h5shellsdk;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The game's WebView, with JavaScript and DOM storage on.
 */
public class H5GameWebview extends WebView {

    public H5GameWebview(Context context, AttributeSet attrs) {
        // Set in the constructor used when inflating, so every instance from a layout has these
        // settings.
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
