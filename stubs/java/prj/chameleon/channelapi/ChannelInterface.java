// Stand-in for the channel SDK: init answers at once, exit asks the player with a dialog, and the
// lifecycle calls are logged under the tag "ChannelInterface".
package prj.chameleon.channelapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

public class ChannelInterface {
    private static final String TAG = "ChannelInterface";
    public static final int EXIT_LEAVE = 1;
    public static final int EXIT_STAY = 2;

    /** The code that init answers; 0 is success. A test may set another one. */
    public static int sInitCode = 0;

    public static void init(Activity activity, boolean isDebug, IDispatcherCb cb) {
        Log.d(TAG, "init " + sInitCode);
        JSONObject result = new JSONObject();
        try {
            result.put("channel", "standin");
        } catch (Exception ignored) {
        }
        cb.onFinished(sInitCode, result);
    }

    public static void exit(Activity activity, final IDispatcherCb cb) {
        Log.d(TAG, "exit");
        new AlertDialog.Builder(activity).setMessage("Leave the game?")
                .setPositiveButton("Leave", (dialog, which) -> cb.onFinished(EXIT_LEAVE, null))
                .setNegativeButton("Stay", (dialog, which) -> cb.onFinished(EXIT_STAY, null))
                .create().show();
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
