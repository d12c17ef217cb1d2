package com.galratro.ui.base;

import android.app.Activity;

import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.utils.UiUtil;

/**
 * A screen's answer to a server call: a failure shows the server's message; a success finishes the
 * screen with RESULT_OK when asked to. Either hides the progress dialog.
 */
public class ScreenCallBack<T> implements UnionCallBack<T> {
    private final Activity activity;
    private final boolean finishOnSuccess;

    public ScreenCallBack(Activity activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    /**
     * Called on a worker thread; hideProgressDialog posts itself to the main thread.
     */
    @Override
    public void onSuccess(T t) {
        UiUtil.hideProgressDialog(activity);
        if (finishOnSuccess) {
            // setResult and finish run on the UI thread.
            activity.runOnUiThread(() -> {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            });
        }
    }

    @Override
    public void onFailure(String msg) {
        UiUtil.hideProgressDialog(activity);
        // Shows the server's message, or the network error text.
        UiUtil.showShortToastOnUiThread(activity, msg);
    }
}
