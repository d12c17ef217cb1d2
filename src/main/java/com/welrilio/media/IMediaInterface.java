/*
 * Contract that a media channel's reporter implements. It covers startup with the channel's info;
 * account, role, level and purchase events; and activity and permission callbacks passed on from
 * the host.
 */
package com.welrilio.media;

import android.app.Activity;
import android.content.Context;

import com.welrilio.media.bean.MediaInfo;
import com.welrilio.media.bean.MediaPayInfo;

/**
 * A media (ad attribution) reporter: one a media channel.
 */
public interface IMediaInterface {
    void init(Context context, MediaInfo info);

    void active(Context context);

    void login(String[] openId);

    void register(String[] openId);

    void createRole();

    void upgrade(int level);

    void payComplete(MediaPayInfo data);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onExit();
}
