/*
 * Builds a loading dialog without showing it, so the caller decides when to call show. cancelable
 * controls whether the back key dismisses it.
 */
package com.galratro.h5shellsdk.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

    /** A loading dialog that shows the given message. */
    public static Dialog createDialog(Context context, boolean cancelable, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
