/*
 * Forwards game lifecycle events to the ByteDance AppLog SDK through the media interface. init
 * stores the MediaInfo and raises a static flag; active starts AppLog with an InitConfig built
 * from that info's app id and secret. Login and register events, and purchases, are only reported
 * once the flag is set, and login keeps the user id that payComplete later attaches.
 */
package com.welrilio.media.util;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.welrilio.media.IMediaInterface;
import com.welrilio.media.bean.MediaInfo;
import com.welrilio.media.bean.MediaPayInfo;

public class JrttUtil implements IMediaInterface {
    private MediaInfo info;
    /**
     * Static, so one init call on any instance enables reporting for all instances.
     */
    private static Boolean isInit = false;

    private String uid = "";

    @Override
    public void active(Context context) {
        // info is set only by init, so init must run before active.
        InitConfig config = new InitConfig(info.getApp_id_content(), info.getApp_secret_key_content());
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(context, config);
    }

    @Override
    public void init(Context context, MediaInfo info) {
        this.info = info;
        isInit = true;
    }

    @Override
    public void login(String[] openId) {
        // openId holds the way of login, then the user's id, as in register.
        uid = openId[1];
        if (isInit) {
            GameReportHelper.onEventLogin("normal", true);
        }
    }

    @Override
    public void register(String[] openId) {
        if (isInit) {
            GameReportHelper.onEventRegister("normal", true);
        }
    }

    @Override
    public void createRole() {

    }

    @Override
    public void upgrade(int level) {
    }

    @Override
    public void payComplete(MediaPayInfo data) {
        if (isInit&&data!=null) {
            // uid stays empty until login runs, so a purchase before login carries an empty user
            // ID.
            AppLog.setUserUniqueID(uid);
            // The total charge is divided by 100 before reporting, so a total of 600 is sent as 6.
            GameReportHelper.onEventPurchase("游戏商品", data.getProduct_name(), data.getProduct_id(),
                    data.getProduct_amount(), data.getPay_type() + "", "¥", true, data.getTotal_charge() / 100);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause(Activity activity) {
        AppLog.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AppLog.onResume(activity);
    }

    @Override
    public void onExit() {

    }
}
