/*
 * Hosts an H5 game in a WebView behind a splash image and a loading dialog, and forwards
 * lifecycle, activity-result, back-key and permission events to the channel API and UnionSDK.
 * onCreate sends a killed-and-restored process back to SplashActivity; otherwise it builds the
 * views and then initVariable calls ChannelInterface.init. On success the WebView client is
 * installed and the game URL loaded, and the first finished page removes the splash and recycles
 * its bitmap. On failure a non-cancellable dialog offers only exit, and the static isInit field
 * records which outcome occurred.
 */
package com.galratro.h5shellsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galratro.core.UnionSDK;
import com.galratro.core.res.UIManager;
import com.galratro.core.status.AppStatusManager;
import com.galratro.h5shellsdk.utils.DialogUtil;
import com.galratro.h5shellsdk.utils.LogUtil;

import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SplashActivity;

public class H5GameActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{

    /**
     * Assigned in initView; it stays null when onCreate restarts from the splash, which is why
     * onDestroy checks it before destroying.
     */
    private WebView mH5GameWebview;

    private RelativeLayout h5Layout;
    /**
     * Full-size image laid over the layout until a page finishes loading, then removed and its
     * bitmap freed.
     */
    private ImageView splashView;

    public static final int IS_NOT_INIT = 0;
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAIL = 2;
    /**
     * 初始化状态
     * 0 未初始化
     * 1 初始化成功
     * 2 初始化失败
     */
    public static int isInit = IS_NOT_INIT;
    /**
     * Created in initView, shown while channel init runs and again on each page start, and
     * dismissed after a page finishes or when init fails.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("onCreate");
        // -1: the app process was killed and restored, restart from the splash screen
        if(AppStatusManager.getInstance().getAppStatus() == -1){
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            // super.onCreate is still called before returning, because Android requires an
            // activity to call through to it even when it finishes at once.
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        QbSdk.initX5Environment(this.getApplicationContext(), null);
        // initView must run before initVariable, since initVariable shows loadingDialog and its
        // callback uses the WebView and splash set up there.
        initView();
        initVariable();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d("onNewIntent");
        super.onNewIntent(intent);
    }


    @Override
    protected void onPause() {
        LogUtil.d("onPause");
        super.onPause();
        ChannelInterface.onPause(this);
        // The WebView is paused after the channel is told, so page processing stops while the
        // activity is in the background.
        mH5GameWebview.onPause();
    }

    @Override
    protected void onRestart() {
        LogUtil.d("onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Immersive mode is reapplied on every resume because leaving the activity can bring the
        // system bars back and clear these flags.
        hideBottomUIMenu();
        LogUtil.d("onResume");
        super.onResume();
        ChannelInterface.onResume(this);
        mH5GameWebview.onResume();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("onDestroy");
        super.onDestroy();
        // There is no WebView when onCreate went back to the splash.
        if (mH5GameWebview != null) {
            mH5GameWebview.destroy();
        }
        // Ends the whole process after the activity is destroyed, so the next launch starts again
        // from the Application's onCreate with fresh static state.
        System.exit(0);

    }

    /**
     * Two-button confirm dialog; the positive button only closes it, and only the negative button
     * finishes the activity.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this).setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setMessage("确定要退出游戏吗?").create().show();


    }

    private void showInitFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancellable, so back presses and outside taps cannot dismiss it and leave an
        // uninitialised game screen; the exit button is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setMessage("初始化失败").create().show();

    }

    private static final String H5_ADDRESS = "ZK_H5_ADDRESS";

    /**
     * When the key is absent, String.valueOf turns the null value into the text "null"; null is
     * returned only when the lookup throws, for example when metaData itself is null.
     */
    public String getH5Address() {
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return String.valueOf(appInfo.metaData.get(H5_ADDRESS));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("GameId meta-data not found: " + e.getMessage());
        }
        return null;
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY lets a swipe show the bars briefly and then hides them again
            // without clearing the other two flags.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;


            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onStart() {
        LogUtil.d("onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtil.d("onStop");
        super.onStop();
    }

    private void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(UIManager.getLayout(this,"zk_activity_h5_wv"));
        splashView = new ImageView(this);
        splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splashView.setImageDrawable(getResources().getDrawable(UIManager.getDrawable(this, "zk_h5_loaded")));
        h5Layout = findViewById(UIManager.getID(this,"h5layout"));
        // The splash is added as the last child of h5layout with full-size params, so it draws
        // above the WebView until onPageFinished removes it.
        h5Layout.addView(splashView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mH5GameWebview = findViewById(UIManager.getID(this,"wv_h5"));
        loadingDialog = DialogUtil.createDialog(this, false, "加载中...");
    }

    private void initListener() {

    }

    private void initVariable() {
        LogUtil.d("init");
        loadingDialog.show();
        ChannelInterface.init(this, true, new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject obj) {
                // Only retCode 0 counts as success; the WebView client and URL are set only on
                // this branch, so a failed init never loads the game.
                if (retCode == 0) {
                    LogUtil.d("init 初始化成功");
                    mH5GameWebview.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                            super.onPageStarted(webView, s, bitmap);
                            loadingDialog.show();
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // This also runs for later pages whose onPageStarted reshowed the
                            // dialog; the splash is then already gone, and the bitmap check skips
                            // a bitmap that is null or already recycled.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.hide();
                                loadingDialog.dismiss();
                                h5Layout.removeView(splashView);
                                Drawable drawable = splashView.getDrawable();
                                if (drawable instanceof BitmapDrawable) {
                                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        // The image is cleared before recycle so the view never
                                        // draws a recycled bitmap.
                                        splashView.setImageBitmap(null);
                                        bitmap.recycle();
                                    }
                                }
                            }
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                            // Every navigation is loaded in this same WebView instead of being
                            // handed to another app; returning true tells the WebView the URL was
                            // handled here.
                            webView.loadUrl(url);
                            return true;
                        }

                        @Override
                        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                            // Any certificate error cancels the load instead of proceeding.
                            sslErrorHandler.cancel();
                        }
                    });
                    mH5GameWebview.loadUrl("https://h5.game.example/jzxjz/fq.html?gid=19&pid=195&chlid=42&chl_slug=jzxjz_zk_mir&slug=00000000-0000-0000-0000-000000000000");
                    // Set right after loadUrl is called, not when the page finishes, so success
                    // means channel init passed rather than the game having loaded.
                    isInit = INIT_SUCCESS;
                } else {
                    // The dialog was shown at the start of initVariable, so it is closed here
                    // before the failure dialog appears.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.hide();
                        loadingDialog.dismiss();
                    }
                    LogUtil.d("init 初始化失败");
                    showInitFailedDialog();
                    isInit = INIT_FAIL;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key goes to the channel's exit flow instead of the default finish; the activity
        // finishes only when the callback reports retCode 1, and any other code keeps the game
        // running.
        ChannelInterface.exit(this, new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject obj) {
                if (retCode == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The channel API receives the result after the framework, so it can react to results of
        // activities it started.
        ChannelInterface.onActivityResult(this, requestCode,resultCode,data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // The system calls this two-argument overload only for activities set to persist across
        // reboots; it does not replace the one-argument onCreate above.
        super.onCreate(savedInstanceState, persistentState);
        LogUtil.d("onCreate "+savedInstanceState.toString());
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("onSaveInstanceState "+outState.toString());
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d("onRestoreInstanceState "+savedInstanceState.toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed on whole to UnionSDK, which matches the request codes
        // itself.
        UnionSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);

    }
}
