/*
 * Sets up process-wide state when the app process starts: a static application Context, a flag for
 * whether this install has stored an OAID before, and a static messaging API object that other
 * classes read through getContext and getAPI. attachBaseContext loads the identifier library
 * first, so onCreate can ask it for device identifiers on Android 10 and later. The identifier
 * callback stores the OAID, VAID and AAID in preferences and, for a new client, builds an
 * activation event map and hands it to AccountHttpHelper. onCreate then registers the app ID from
 * manifest meta-data and stores the resolved media channel in SdkInfo.
 */
package com.galratro.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galratro.core.common.bean.DeviceInfo;
import com.galratro.core.common.bean.InitInfoBean;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.httpServer.AccountHttpHelper;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.permission.ZKPermissionManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.core.utils.TimeUtil;
import com.welrilio.media.ZKMeidaManager;
import com.welrilio.media.bean.MediaInfo;

import java.util.HashMap;
import java.util.Map;

public class UnionApplication extends Application {
    /**
     * Set in onCreate and null before it; the identifier callback reads it instead of holding the
     * Application instance.
     */
    private static Context sContext;
    private static IWXAPI api;

        /**
         * onCreate sets this before InitSdk is called, so the callback sees this launch's value;
         * volatile makes the write visible to whichever thread runs the callback.
         */
        public static volatile Boolean isNewClient = true;


    public static IWXAPI getAPI(){
        return api;
    }

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Runs before onCreate so the identifier SDK is loaded when InitSdk is called; a
            // failure is only printed, and the later InitSdk call sits in its own try block.
            JLibrary.InitEntry(base);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this.getApplicationContext();

        // The stored zkOaid is compared to the empty string; a match marks a client whose OAID was
        // never saved, so its activation is reported in the callback below.
        if(PreferenceUtil.getString(sContext,"zkOaid").equals("")){
            isNewClient = true;
        }else{
            isNewClient = false;
        }
            try {
                // Identifiers are only requested on API 29 and later; on older versions nothing is
                // stored here and isNewClient stays true on every launch.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    MdidSdkHelper.InitSdk(sContext, true, new IIdentifierListener() {
                        @Override
                        public void OnSupport(boolean isSupport, IdSupplier supplier) {
                            // No supplier comes when the device doesn't support the identifiers.
                            if (supplier == null) {
                                return;
                            }
                            String oaid = supplier.getOAID();
                            String vaid = supplier.getVAID();
                            String aaid = supplier.getAAID();
                            // All three identifiers are stored on every callback with a supplier,
                            // even for clients that are not new. The next launch uses the stored
                            // OAID to decide isNewClient.
                            PreferenceUtil.putString(sContext,"zkOaid",oaid);
                            PreferenceUtil.putString(sContext,"zkAaid",aaid);
                            PreferenceUtil.putString(sContext,"zkVaid",vaid);
                            if(isNewClient){
                                LogUtil.d("重报oaid");
                                // Permissions, device info and SDK info are initialised before the
                                // map is built, because app_id, ad_id and app_version are read
                                // from these singletons.
                                ZKPermissionManager.getSingleInstance().createPermission("application", UnionApplication.getContext(), null);
                                DeviceInfo.getInstance().init(UnionApplication.getContext());

                                SdkInfo.getInstance().init(UnionApplication.getContext());
                                Map<String, Object> dataMap = new HashMap<>();
                                dataMap.put("app_id", SdkInfo.getInstance().getAppId());
                                dataMap.put("ad_id", SdkInfo.getInstance().getUnionChannel());
                                dataMap.put("action_type", "active");
                                dataMap.put("time", TimeUtil.unixTimeString());
                                Map<String, Object> extraInfos = new HashMap<>();
                                extraInfos.put("oaid",oaid);
                                dataMap.put("extra", extraInfos);
                                // The version code is turned into a String by concatenation with
                                // an empty string, so every value in the map except extra is text.
                                dataMap.put("app_version", DeviceInfo.getInstance().getVersionCode() + "");
                                dataMap.put("os", "1");
                                dataMap.put("clientid", "UNKNOW");
                                // Both callbacks are empty, so the result of the report changes no
                                // state in this class.
                                AccountHttpHelper.getInstance().retryOaidReport(dataMap, new UnionCallBack<InitInfoBean>() {

                                    @Override
                                    public void onSuccess(InitInfoBean resultBean) {
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                    }
                                });

                            }
                        }

                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        //微信
        api = WXAPIFactory.createWXAPI(this, SdkInfo.getMetaData(this,"WX_ID"), false);

        // 将该app注册到微信
        api.registerApp(SdkInfo.getMetaData(this,"WX_ID"));

        //渠道匹配
        MediaInfo mediaInfo = new MediaInfo(getContext());
        // The channel manager is built from a MediaInfo read from the application context, and
        // that object's channel content is then copied into SdkInfo on the next line.
        ZKMeidaManager.getSingleInstance().productTarget(mediaInfo).init(getContext());
        SdkInfo.getInstance().setmSDKTP(mediaInfo.getChannel_content());

    }





}
