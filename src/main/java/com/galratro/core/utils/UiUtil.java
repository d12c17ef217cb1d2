/*
 * Shows toasts and one shared progress dialog. The methods that a worker thread may call post
 * their work to the main thread.
 */
package com.galratro.core.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

public class UiUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Only one dialog exists at a time: showing a new one first dismisses the old one.
     */
    private static ProgressDialog progressDialog;

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastOnUiThread(final Context context, final String msg) {
        MAIN.post(() -> showShortToast(context, msg));
    }

    /**
     * Touches the dialog directly, so this must run on the main thread.
     */
    public static void showProgressDialog(Activity activity) {
        hideDialog();
        progressDialog = ProgressDialog.show(activity, null, "请稍候...", true, false);
    }

    /** May be called from any thread. */
    public static void hideProgressDialog(Context context) {
        // The context argument is not read. The hide is queued on the main thread behind anything
        // already posted there.
        MAIN.post(UiUtil::hideDialog);
    }

    private static void hideDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static Bitmap base64ToBitmap(String base64) {
        // Malformed Base64 makes decode throw. Bytes that are not an image make the result null.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
