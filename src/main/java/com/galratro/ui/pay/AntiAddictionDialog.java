/*
 * Shows a fixed anti-addiction notice in a system alert dialog. Its one button has no listener, so
 * a tap only closes the dialog.
 */
package com.galratro.ui.pay;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The anti-addiction notice.
 */
public class AntiAddictionDialog {

    public void showDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("防沉迷提示")
                .setMessage("根据国家防沉迷规定，未成年人仅可在规定时段进行游戏，请合理安排游戏时间。")
                .setPositiveButton("我知道了", null)
                .show();
    }
}
