package com.galratro.ui4.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galratro.core.interfaces.UnionCallBack;

/**
 * A new version: the update opens its address. A forced update has no way past it; an optional one
 * can be put off, which goes on to the callback.
 */
public class CheckUpdateDialog extends DialogFragment {
    private Context context;
    private String tips;
    private String url;
    private boolean forced;
    private UnionCallBack callBack;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTip(String tips, String url, boolean forced) {
        this.tips = tips;
        this.url = url;
        this.forced = forced;
    }

    public void setCallBack(UnionCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Neither back nor an outside touch closes the dialog, so a forced update cannot be
        // dismissed.
        setCancelable(false);
        // The listener is null here; the real one is set in onStart.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("发现新版本")
                .setMessage(tips).setPositiveButton("立即更新", null);
        if (!forced) {
            // Only an optional update gets this button, so a forced one never reaches the
            // callback.
            builder.setNegativeButton("以后再说", (dialog, which) -> callBack.onSuccess(null));
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        // context and url must be set before the update button is pressed.
        super.onStart();
        // Set here so that the update keeps the dialog open.
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }
}
