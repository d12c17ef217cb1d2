/*
 * Opens the page named by the meta-data key ZK_URL_welfare.
 */
package com.galratro.ui.floatview;

import com.galratro.ui.activity.CommonWebviewActivity;

/**
 * The welfare page.
 */
public class WelfareActivity extends CommonWebviewActivity {

    @Override
    protected String pageType() {
        return "welfare";
    }
}
