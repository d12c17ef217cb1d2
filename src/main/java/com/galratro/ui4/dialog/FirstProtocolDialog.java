/*
 * First-run agreement dialog that back presses and outside taps cannot close. Its only button
 * stores "isAgree" as true and then calls the callback.
 */
package com.galratro.ui4.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.utils.PreferenceUtil;

/**
 * The first-run user agreement: agreeing stores "isAgree" and goes on to the callback.
 */
public class FirstProtocolDialog extends DialogFragment {
    private Context context;
    private UnionCallBack callBack;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallBack(UnionCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without this, a back press would close the dialog without storing the flag or calling
        // the callback.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity()).setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》与《隐私政策》后开始游戏。")
                .setPositiveButton("同意", (dialog, which) -> {
                    // setContext and setCallBack must be called before the tap, since both values
                    // are used here.
                    PreferenceUtil.putBoolean(context, "isAgree", true);
                    callBack.onSuccess(null);
                }).create();
    }
}
