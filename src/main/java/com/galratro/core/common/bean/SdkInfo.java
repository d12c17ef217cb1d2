/*
 * Reads the SDK's settings from the manifest meta-data into one shared instance. init fills the
 * app id and the channel. Before init runs both are null; after it, a missing key gives "".
 * getMetaData is also called on its own by other classes, for example for ZK_SERVER and the page
 * addresses.
 */
package com.galratro.core.common.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The SDK's settings, read from the app's meta-data.
 */
public class SdkInfo {
    private static final SdkInfo INSTANCE = new SdkInfo();
    private String appId;
    private String unionChannel;
    private String mSDKTP;

    public static SdkInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appId = getMetaData(context, "ZK_APP_ID");
        unionChannel = getMetaData(context, "ZK_CHANNEL");
    }

    public String getAppId() {
        return appId;
    }

    public String getUnionChannel() {
        return unionChannel;
    }

    public void setmSDKTP(String mSDKTP) {
        this.mSDKTP = mSDKTP;
    }

    /** The meta-data value as text (aapt stores numbers as numbers), or "" when it is missing. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data at all leaves metaData null, so that case and a missing
            // key both come out as "".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
