/*
 * Opens the page named by the meta-data key ZK_URL_service.
 */
package com.galratro.ui.floatview;

import com.galratro.ui.activity.CommonWebviewActivity;

/**
 * The customer service page.
 */
public class FeedbackActivity extends CommonWebviewActivity {

    @Override
    protected String pageType() {
        return "service";
    }
}
