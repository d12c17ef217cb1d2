/*
 * Holds one pending request at a time. createPermission stores the tag and callback before asking
 * the system. onRequestPermissionsResult, which the SDK entry point forwards, takes them back and
 * answers. The tag is passed to onSuccess so the caller can tell which request was granted. A
 * second request made before the first returns overwrites the stored pair.
 */
package com.galratro.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.galratro.core.interfaces.UnionCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions that the SDK needs. From an Activity the missing ones are
 * requested and the callback is answered from onRequestPermissionsResult; from any other context it
 * is answered at once with whether they are granted. The callback may be null.
 */
public class ZKPermissionManager {
    /**
     * Results carrying any other request code are ignored.
     */
    public static final int REQUEST_CODE = 0x7A4B;
    private static final String[] PERMISSIONS = {android.Manifest.permission.READ_PHONE_STATE};
    private static final ZKPermissionManager INSTANCE = new ZKPermissionManager();
    /**
     * Cleared once answered, so a repeated result for the same code finds null and calls nothing.
     */
    private UnionCallBack pendingCallBack;
    private String pendingTag;

    public static ZKPermissionManager getSingleInstance() {
        return INSTANCE;
    }

    public void createPermission(String tag, Context context, UnionCallBack callBack) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Context.checkSelfPermission and Activity.requestPermissions both need API 23.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && context instanceof Activity) {
            pendingTag = tag;
            pendingCallBack = callBack;
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        } else {
            answer(callBack, tag, missing.isEmpty());
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array, which the system gives when the request is interrupted, counts as
        // denied. Otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        UnionCallBack callBack = pendingCallBack;
        pendingCallBack = null;
        answer(callBack, pendingTag, granted);
    }

    @SuppressWarnings("unchecked")
    private static void answer(UnionCallBack callBack, String tag, boolean granted) {
        if (callBack == null) {
            return;
        }
        if (granted) {
            callBack.onSuccess(tag);
        } else {
            callBack.onFailure("权限被拒绝");
        }
    }
}
