package com.galratro.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Asks whether to leave the game: leaving closes the game's activities, staying only the question.
 */
public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this).setMessage("确定要退出游戏吗?")
                .setPositiveButton("退出游戏", (dialog, which) -> finishAffinity())
                .setNegativeButton("继续游戏", (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
