package com.galratro.ui.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galratro.core.utils.UiUtil;
import com.galratro.ui.activity.CommonWebviewActivity;

/**
 * The H5 pay page of the extra "h5_pay_url". Web links stay in the page; a link of another scheme
 * (a pay app's) goes to the system.
 */
public class PayRedirectActivity extends CommonWebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Returning false lets the WebView load http and https links itself, inside the
                // page.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                try {
                    // Any other scheme goes to whichever app handles it. With none installed, the
                    // user gets a toast and the page stays open.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    UiUtil.showShortToast(PayRedirectActivity.this, "未安装支付应用");
                }
                // Returning true here means the WebView never tries to load a scheme it cannot
                // show.
                return true;
            }
        });
    }

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("h5_pay_url");
    }
}
