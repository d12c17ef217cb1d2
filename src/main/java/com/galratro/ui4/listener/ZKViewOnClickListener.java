/*
 * Concrete throttled click listener whose banTouch only calls the empty base hook.
 */
package com.galratro.ui4.listener;

public class ZKViewOnClickListener extends BaseViewOnClickListener {
    @Override
    public void banTouch() {
        super.banTouch();
    }
}
