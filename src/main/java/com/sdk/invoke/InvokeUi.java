/*
 * Implements the IReflex entry points that open the SDK's screens and third-party flows. Most
 * methods build an explicit Intent for one activity, add extras and start it from the given
 * context. The WeChat methods send requests through the shared API object from UnionApplication.
 * invokePhoneAuth runs PhoneNumberAuthHelper's login page and hands its token to AccountManager.
 * invokeFristProtocol chains an update check and a protocol check on ApplicationManager before
 * reporting back; the static updateShow flag is the only state kept between calls.
 */
package com.sdk.invoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.galratro.core.UnionApplication;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.interfaces.IReflex;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.account.AccountManager;
import com.galratro.core.server.application.ApplicationManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.PreferenceUtil;
import com.galratro.core.utils.UiUtil;
import com.galratro.ui.activity.CommonWebviewActivity;
import com.galratro.ui.activity.ExitActivity;
import com.galratro.ui.floatview.AccountActivity;
import com.galratro.ui.floatview.FeedbackActivity;
import com.galratro.ui.floatview.WelfareActivity;
import com.galratro.ui.pay.AntiAddictionDialog;
import com.galratro.ui.pay.PayActivity;
import com.galratro.ui.pay.PayRedirectActivity;
import com.galratro.ui2.activity.FragmentCommonContainerActivity;
import com.galratro.ui2.activity.FragmentContainerActivity;
import com.galratro.ui4.activity.LoginActivtiy;
import com.galratro.ui4.activity.OldLoginAcivity;
import com.galratro.ui4.activity.PhoneLoginAcivity;
import com.galratro.ui4.activity.RegisterActivity;
import com.galratro.ui4.activity.ResetPwdActivity;
import com.galratro.ui4.dialog.CheckUpdateDialog;
import com.galratro.ui4.dialog.FirstProtocolDialog;

import java.util.HashMap;
import java.util.Map;

public class InvokeUi implements IReflex {

    /**
     * Process-wide flag, set once the update dialog has been posted. From then on
     * invokeFristProtocol always takes the protocol branch, even if an update is still reported.
     */
    private static Boolean updateShow = false;

    @Override
    public void invokeMain(Context context, UserInfo user) {
        // Three cases: a user with a non-empty account opens the account-login container, a null
        // user opens FragmentContainerActivity, and a user without an account opens LoginActivtiy.
        if (user != null && !TextUtils.isEmpty(user.getUserAccount())) {
            invokeFragmentCommonContainer(context, FragmentCommonContainerActivity.TYPE_ACCOUNT_LOGIN);
        } else {
            if (user == null) {
                Intent intent = new Intent();
                intent.setClass(context, FragmentContainerActivity.class);
                Bundle bundle = new Bundle();
                // user is always null on this branch, so the user_info extra carries null.
                bundle.putSerializable("user_info", user);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, LoginActivtiy.class);
                context.startActivity(intent);
            }
        }
    }

    public void invokeWechat(Context context) {
        if (UnionApplication.getAPI().isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // Asks WeChat for the user-info scope. WeChat returns the state value in its auth
            // response, so whatever handles that response can check it.
            req.scope = "snsapi_userinfo";
            req.state = "zk_sdk_wechat";
            UnionApplication.getAPI().sendReq(req);
        } else {
            // Shown only when WeChat is not installed.
            UiUtil.showShortToastOnUiThread(context, "");
        }
    }

    public void invokeWechatShare(final Context context, final String title, final String url, final String desc, final String type, final String base64) {
        LogUtil.d(title);
        LogUtil.d(url);
        LogUtil.d(desc);
        LogUtil.d(type);
        LogUtil.d(base64);

        if (UnionApplication.getAPI().isWXAppInstalled()) {
            // type is dereferenced before the comparison, so a null type throws. Any value other
            // than txt or url sends nothing and shows no message.
            if (type.equals("txt")) {
                WXTextObject text = new WXTextObject();
                // The three strings are joined with no separator; for example, title A, url B and
                // description C give ABC for both the text and the description.
                text.text = title + url + desc;
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = text;

                msg.description = title + url + desc;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction id, so two shares in
                // the same millisecond get the same id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession; // 设置发送到哪，WXSceneSession发送给对话，WXSceneTimeline发送到朋友圈
                UnionApplication.getAPI().sendReq(req);
            } else if (type.equals("url")) {

                WXWebpageObject webPage = new WXWebpageObject();
                // 设置分享你想要的url地址
                webPage.webpageUrl = url;
                final WXMediaMessage msg = new WXMediaMessage(webPage);
                // 设置分享的标题
                msg.title = title;
                // 设置分享的内容
                msg.description = desc;
                // The base64 thumbnail is decoded on a new thread so the caller is not blocked.
                // The request is sent from that thread only after the thumbnail is set on msg.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap thumb = UiUtil.base64ToBitmap(base64);
                        msg.setThumbImage(thumb);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession; // 设置发送到哪，WXSceneSession发送给对话，WXSceneTimeline发送到朋友圈
                        UnionApplication.getAPI().sendReq(req);
                    }
                }).start();
            }
        } else {
            UiUtil.showShortToastOnUiThread(context, "");
        }
    }

    public void invokePhoneAuth(final Context context) {
        // This first listener only logs success and shows a toast on failure. The token itself is
        // handled by the listener installed through setAuthListener further down.
        final PhoneNumberAuthHelper authHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                LogUtil.d("onTokenSuccess");
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtil.d(s);
                UiUtil.showShortToastOnUiThread(context, "一键登录失败，请开启移动数据或选择其他方式登录");
            }
        });

        int orientation = context.getResources().getConfiguration().orientation;
        // Only a non-portrait screen gets a custom config, which locks the page to sensor
        // landscape, hides the logo by giving it zero height, and moves the slogan, number field
        // and login button down. Portrait keeps the helper's default layout.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            AuthUIConfig config = new AuthUIConfig.Builder().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE).setLogoHeight(0).setSloganOffsetY(30).setNumFieldOffsetY(60).setLogBtnOffsetY(120).create();
            authHelper.setAuthUIConfig(config);
        }
        // The auth SDK info comes from SdkInfo.getMetaData under the PHONE_ID name and has to be
        // set before getLoginToken starts.
        authHelper.setAuthSDKInfo(SdkInfo.getMetaData(context, "PHONE_ID"));
        // The timeout is 3000 milliseconds.
        authHelper.getLoginToken(context, 3000);
        // Hides the loading indicator and closes the login page first. If the code check passes,
        // the token is then sent to startOuth under the qphone channel as access_token. Otherwise
        // nothing more happens and the page is already closed.
        authHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                LogUtil.d("invokePhoneAuth");
                authHelper.hideLoginLoading();//隐藏登录Loading
                authHelper.quitLoginPage();//关闭登录页面
                JSONObject jsonObject = JSONObject.parseObject(s);
                String code = jsonObject.getString("code");
                String token = jsonObject.getString("token");
                if (code.equals("")) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("access_token", token);
                    new AccountManager().startOuth(context, "qphone", param, new UnionCallBack<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse loginResponse) {
                            // A successful account login is passed to the static
                            // UnionSDK.sLoginInnerCallback; a failure only shows the server
                            // message as a toast.
                            UnionSDK.sLoginInnerCallback.onSuccess(loginResponse);
                        }

                        @Override
                        public void onFailure(String msg) {
                            UiUtil.showShortToastOnUiThread(context, msg);
                        }
                    });
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtil.d(s);
                UiUtil.showShortToastOnUiThread(context, "一键登录失败，请开启移动数据或选择其他方式登录");
            }
        });
    }

    @Override
    public void invokePay(Context context, UnionUserInfo userInfo, PayInfo payInfo, String payUrl) {
        Intent intent = new Intent();
        intent.setClass(context, PayActivity.class);
        Bundle bundle = new Bundle();
        // User, order and URL all go into one Bundle under separate keys, so PayActivity can read
        // them together.
        bundle.putSerializable("pay_user_info", userInfo);
        bundle.putSerializable("pay_info", payInfo);
        bundle.putSerializable("pay_url", payUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void invokeExit(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ExitActivity.class);
        context.startActivity(intent);
    }

    public void invokeService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FeedbackActivity.class);
        // NEW_TASK is always set, so these screens can be opened from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void invokeCommonWebview(Context context, String type) {
        Intent intent = new Intent(context, CommonWebviewActivity.class);
        intent.putExtra("ActivityType", type);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. When the
        // context is an Activity, the flag is left off and the screen opens in that Activity's
        // task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void invokeUserCenter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountActivity.class);
        intent.putExtra("type", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void invokeWelfare(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WelfareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void invokeBindPhoneUI(Context context, String token, String userId) {
        Intent intent = new Intent();
        intent.setClass(context, FragmentCommonContainerActivity.class);
        // Opens the shared container with the bind-phone type, with the access token and user id
        // as extras.
        intent.putExtra("type", FragmentCommonContainerActivity.TYPE_BIND_PHONE);
        intent.putExtra("access_token", token);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    public void invokeCertifyUI(Context context, String token, String userId, String name, String idCard) {
        Intent intent = new Intent();
        intent.setClass(context, FragmentCommonContainerActivity.class);
        // Same container with the real-name type; the name and ID-card number are passed along
        // with the token and user id.
        intent.putExtra("type", FragmentCommonContainerActivity.TYPE_REAL_NAME);
        intent.putExtra("access_token", token);
        intent.putExtra("user_id", userId);
        intent.putExtra("name", name);
        intent.putExtra("idcard", idCard);
        context.startActivity(intent);
    }

    public void invokePayRedirect(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, PayRedirectActivity.class);
        intent.putExtra("h5_pay_url", url);
        context.startActivity(intent);
    }

    public void invokeAntiAddictionDialog(Context context){
        new AntiAddictionDialog().showDialog(context);
    }

    /**
     * Starts for a result, so the calling Activity gets requestCode back in onActivityResult. The
     * Context overload below gets no result.
     */
    public static void invokeFragmentCommonContainer(Activity context, int type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, FragmentCommonContainerActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    public static void invokeFragmentCommonContainer(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, FragmentCommonContainerActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public void invokeLoginOld(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OldLoginAcivity.class);
        context.startActivity(intent);
    }

    public void invokeRegister(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public void invokePhoneLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PhoneLoginAcivity.class);
        context.startActivity(intent);
    }

    /**
     * Static, so callers can open this screen without an InvokeUi instance.
     */
    public static void invokeResetPwdTip(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ResetPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * Calls updateApplication first. Then either an update dialog or the protocol check decides
     * what happens next, and that step receives unionCallBack. Every failure path here reports
     * through onSuccess with the message, so this method itself never calls onFailure. The casts
     * require context to be an Activity, and dialogs are shown via runOnUiThread because the
     * results may arrive on another thread.
     */
    public void invokeFristProtocol(final Context context, final UnionCallBack unionCallBack) {
        final ApplicationManager applicationManager = new ApplicationManager();
        applicationManager.updateApplication(context, new UnionCallBack() {
            @Override
            public void onSuccess(Object obj) {
                LogUtil.d("invokeFristProtocol2");
                // The update result is cast to org.json's JSONObject, not the fastjson JSONObject
                // imported for invokePhoneAuth.
                org.json.JSONObject jsonObject = (org.json.JSONObject) obj;
                final String tips = jsonObject.optString("tips");
                final String url = jsonObject.optString("url");
                final int type = jsonObject.optInt("type");//检查是否要更新
                // Example: type 2 on the first call shows CheckUpdateDialog with the setTip flag
                // false, and type 1 would pass true. A later call goes to the protocol check even
                // with type 1, because updateShow is now set.
                if (type > 0 && !updateShow) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CheckUpdateDialog dialog = new CheckUpdateDialog();
                            dialog.setContext(context);
                            dialog.setTip(tips, url, type == 1);
                            dialog.setCallBack(unionCallBack);
                            dialog.show(((Activity) context).getFragmentManager(), "CheckUpdateDialog");
                        }
                    });
                    // Set on the calling thread right after the dialog is posted, before it
                    // actually appears.
                    updateShow = true;
                } else {
                    LogUtil.d("invokeFristProtocol3");
                    applicationManager.alertProtocolUrl(context, new UnionCallBack<Integer>() {
                        @Override
                        public void onSuccess(final Integer o) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The protocol dialog appears only when the check returns 1
                                    // and isAgree is not stored as true; the dialog then holds the
                                    // callback. Every other case reports onSuccess(null) at once.
                                    if (o == 1 && !PreferenceUtil.getBoolean(context, "isAgree")) {
                                        FirstProtocolDialog dialog = new FirstProtocolDialog();
                                        dialog.setContext(context);
                                        dialog.setCallBack(unionCallBack);
                                        dialog.show(((Activity) context).getFragmentManager(), "FirstProtocolDialog");
                                    } else {
                                        unionCallBack.onSuccess(null);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg) {
                            // Both failure paths pass the message rather than null, so the caller
                            // can tell a failed check from a passed one.
                            unionCallBack.onSuccess(msg);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg) {
                unionCallBack.onSuccess(msg);
            }
        });

    }
}
