/*
 * Keeps the installed app's version code in one shared instance. init must run first: before it
 * runs, and when the package lookup fails, getVersionCode gives 0.
 */
package com.galratro.core.common.bean;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();
    private int versionCode;

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
    }

    public int getVersionCode() {
        return versionCode;
    }
}
