/*
 * Loads one configured page in a WebView with JavaScript and DOM storage on. Subclasses choose the
 * page by overriding pageType, which pageUrl reads during onCreate.
 */
package com.galratro.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.res.UIManager;

/**
 * A web page of the SDK: the address that the meta-data ZK_URL_<type> names, the type being the
 * extra "ActivityType".
 */
public class CommonWebviewActivity extends Activity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "zk_activity_common_webview"));
        webView = findViewById(UIManager.getID(this, "zk_common_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(pageUrl());
    }

    protected String pageUrl() {
        // For the type "service" the key is ZK_URL_service. Without the extra the key becomes
        // ZK_URL_null, and any key missing from the meta-data loads "".
        return SdkInfo.getMetaData(this, "ZK_URL_" + pageType());
    }

    protected String pageType() {
        return getIntent().getStringExtra("ActivityType");
    }
}
