/*
 * Throttles clicks: onClick calls the banTouch hook only when over a second has passed since the
 * last accepted click.
 */
package com.galratro.ui4.listener;

import android.view.View;

public abstract class BaseViewOnClickListener implements View.OnClickListener {

    /**
     * 小于1S不可点击
     */
    private static final long TIME_INTERVAL = 1000L;
    /**
     * Starting at zero lets the first click through.
     */
    private long mLastClickTime = 0;

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > TIME_INTERVAL) {
            mLastClickTime = nowTime;
            banTouch();
        }
    }

    public void banTouch(){}
}
