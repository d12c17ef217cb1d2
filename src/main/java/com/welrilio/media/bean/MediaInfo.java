/*
 * Reads the media channel name and its app id and secret key from the app's meta-data once, at
 * construction, and exposes them read-only.
 */
package com.welrilio.media.bean;

import android.content.Context;

import com.galratro.core.common.bean.SdkInfo;

/**
 * The media channel and its app id and key, from the meta-data.
 */
public class MediaInfo {
    private final String channel_content;
    private final String app_id_content;
    private final String app_secret_key_content;

    /**
     * The values are fixed here, so picking up changed meta-data needs a new instance.
     */
    public MediaInfo(Context context) {
        channel_content = SdkInfo.getMetaData(context, "ZK_MEDIA_CHANNEL");
        app_id_content = SdkInfo.getMetaData(context, "ZK_MEDIA_APP_ID");
        app_secret_key_content = SdkInfo.getMetaData(context, "ZK_MEDIA_APP_SECRET_KEY");
    }

    public String getChannel_content() {
        return channel_content;
    }

    public String getApp_id_content() {
        return app_id_content;
    }

    public String getApp_secret_key_content() {
        return app_secret_key_content;
    }
}
