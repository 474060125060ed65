/*
 * Does the work behind each STSDK call. init runs on the main thread: it resolves the channel id,
 * validates the secret and the app-key meta-data, and saves the settings to
 * SharePreferenceManager. It then prepares the plugin folder and tracks device info before
 * reporting to the listener. Login, switch account, pay and exit open activities inside the loaded
 * plugin by class name through STDLPluginManager, while doFloat calls a plugin action object. The
 * float window is shown on resume only while Constants holds a uid, and it is destroyed on pause,
 * logout and configuration change.
 */
package com.android.suileyoo.opensdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.suileyoo.opensdk.common.Constants;
import com.android.suileyoo.opensdk.exception.StException;
import com.android.suileyoo.opensdk.logger.Logger;
import com.android.suileyoo.opensdk.manager.CookiesManager;
import com.android.suileyoo.opensdk.manager.SharePreferenceManager;
import com.android.suileyoo.opensdk.manager.UserManager;
import com.android.suileyoo.opensdk.moudle.PayInfo;
import com.android.suileyoo.opensdk.moudle.UserGameInfo;
import com.android.suileyoo.opensdk.platform.STSDK;
import com.android.suileyoo.opensdk.platform.STSDKCode;
import com.android.suileyoo.opensdk.platform.STSDKListener;
import com.android.suileyoo.opensdk.plugin.PluginItem;
import com.android.suileyoo.opensdk.sdk.track.Tracker;
import com.android.suileyoo.opensdk.utils.ChannelUtil;
import com.android.suileyoo.opensdk.utils.DeviceUtil;
import com.android.suileyoo.opensdk.view.FloatManagerV2;
import com.stnts.dl.bridge.floatwindow.FloatItem;
import com.stnts.dl.bridge.floatwindow.PluginActionInterface;
import com.stnts.dl.dynamicload.internal.STDLIntent;
import com.stnts.dl.dynamicload.internal.STDLPluginManager;

import java.io.File;

/**
 * sdk的操作接口类
 */
public class SDKMatrix {

    private static final String TAG = "SDKMatrix";

    private String appSecret;

    private String gameId;

    /**
     * The context given at construction, which is the Activity from STSDK.init; openWebActivity
     * and doFloat use it instead of the caller's context.
     */
    private Context context;

    /**
     * Set only inside the posted init task, so it stays null until that task runs.
     */
    private String channelid;

    public SDKMatrix(Context context, String appSecret, String gameId) {

        Logger.t(TAG).i("进入构造函数");

        this.context = context;
        this.appSecret = appSecret;
        this.gameId = gameId;
    }

    public void init(final STSDKListener callBack) {

        // Posting to the main looper means init returns before any of this runs, and the callback
        // is always invoked on the main thread.
        new Handler(context.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                try {

                    channelid = ChannelUtil.getChannel(context);
                    // A missing or empty channel falls back to "default", which initParameter
                    // later treats as a debug build.
                    if (TextUtils.isEmpty(channelid)) {
                        channelid = "default";
                    }
                    Constants.setChanelId(channelid);
                    Log.i("channelId", "channelId=" + Constants.getChanelId());

                    Constants.setDeviceType(DeviceUtil.getDeviceType() + "");
                    // The channel must be resolved first because initParameter reads channelid to
                    // switch debug logging on or off.
                    initParameter(context, appSecret, gameId);
                    //初始化插件
                    initPlugin(context);
                    //初始化统计逻辑
                    count(context);

                    // Reached only when parameters, plugin and tracking all succeed; an exception
                    // from any step skips the steps after it.
                    callBack.onInitSuccess();

                } catch (StException e) {
                    // StException keeps its own code and message; for example, an empty secret
                    // reports CODE_INIT_FAIL with its validation text.
                    callBack.onInitFailed(e.getErrorCode(), e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other exception is reported as CODE_INIT_FAIL with a generic failure
                    // message.
                    e.printStackTrace();
                    callBack.onInitFailed(STSDKCode.CODE_INIT_FAIL, "初始化失败");
                }
            }
        });
    }

    /**
     * Validates the secret and the app-key meta-data, sets the logging mode from the channel and
     * saves the settings. It throws StException on the first check that fails, before anything is
     * saved.
     */
    private void initParameter(Context context, String appSecret, String gameId) throws StException{
        Logger.t(TAG).i("初始化参数开始");

        //设置启动时间
        Constants.setLaunchTime(System.currentTimeMillis());

        // An empty or null secret fails here, before the meta-data check and before any
        // preferences are written.
        if (TextUtils.isEmpty(appSecret)) {
            throw new StException("App密钥不能为空!", STSDKCode.CODE_INIT_FAIL);
        }

        if (TextUtils.isEmpty(DeviceUtil.getMeteData(context, "STNTS_APPKEY"))) {
            throw new StException("请参照最新sdk接入文档，正确配置AndroidManifest.xml中相关meta-data参数!", STSDKCode.CODE_INIT_FAIL);
        }
        // Debug logging is on for the fallback channel: with no channel in the package, init sets
        // channelid to "default" and this branch calls setDebug(true). Any other channel turns it
        // off.
        if (TextUtils.isEmpty(channelid) || "default".equals(channelid)) {
            Logger.setDebug(true);
        } else {
            Logger.setDebug(false);
        }

        // Preferences are written only after both checks pass, so a failed init writes none of
        // these values.
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(context);
        sharePreferenceManager.setAppSecret(appSecret);
        sharePreferenceManager.setSdkVersion(Constants.SDK_VERSION);
        sharePreferenceManager.setAppKey(DeviceUtil.getMeteData(context, "STNTS_APPKEY"));
        sharePreferenceManager.setGameId(gameId);

        Logger.t(TAG).i("sdk version：3.0.7");
        Logger.t(TAG).i("初始化参数完成");

    }

    private void count(Context context) {
        SharePreferenceManager
                .getInstance(context);
        Tracker.trackDeviceInfo(context);
    }

    private void initPlugin(Context context) throws StException {
        // getDir returns a private app directory, creating it if needed, and the plugin manager is
        // initialised with that folder.
        File pluginFolder = context.getDir("stnts_p",
                Context.MODE_PRIVATE);
        SDKPluginManager.getInstance(context).init(pluginFolder);
    }

    /**
     * 登录接口
     *
     * @param context
     */
    public void doLogin(Context context) {
        final String loginUrl = "https://account.yilewan.com/sdk/h5/index";
        Bundle mBundle = new Bundle();
        // Login is a web page opened in the plugin's HTML activity through openWebActivity, with
        // only the URL in the bundle.
        openWebActivity(mBundle, loginUrl);

    }

    /**
     * 登出接口
     *
     * @param context
     */
    public void doLogout(Context context) {
        try {
            // The uid is cleared first so that later onResume calls no longer show the float
            // window.
            Constants.setUid("");
            FloatManagerV2.getInstance().destoryFloat();
            //清理缓存
            CookieSyncManager.createInstance(context);
            android.webkit.CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            //清理登录信息
            UserManager.getInstance(context).deleteUser();
            CookiesManager.getInstance(context).removeAllCookies();
            // Routed through STSDK.onResult, which calls the listener's onLogoutSuccess.
            STSDK.getInstance().onResult(STSDKCode.CODE_LOGOUT_SUCCESS, "退出成功");

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the steps above reports CODE_LOGOUT_FAILED instead; the steps
            // that ran before the exception stay done.
            STSDK.getInstance().onResult(STSDKCode.CODE_LOGOUT_FAILED, "退出失败");
        }

    }

    /**
     * 支付接口
     *
     * @param context
     */
    public void doPay(Context context, PayInfo payInfo) {
        Bundle mBundle = new Bundle();
        mBundle.putCharSequence("productOrderId", payInfo.getOrderId()); //订单id
        mBundle.putCharSequence("productName", payInfo.getProductName()); //商品道具名称
        // The product id is concatenated with an empty string to get its text form.
        mBundle.putCharSequence("productId", payInfo.getProductId() + ""); //商品道具ID
        mBundle.putCharSequence("gameCode", gameId);
        mBundle.putDouble("productPrices", payInfo.getProductPrices()); //商品价格
        mBundle.putCharSequence("serverName", payInfo.getServerName()); //服务器名称
        mBundle.putCharSequence("serverCode", payInfo.getServerCode()); //区服id

        // Server code and name are also stored in Constants, not only passed to the order screen.
        Constants.setServerCode(payInfo.getServerCode());
        Constants.setServerName(payInfo.getServerName());

        PluginItem mPluginItem = SDKPluginManager.getInstance(context)
                .getPluginItem();
        STDLPluginManager mPluginManager = STDLPluginManager
                .getInstance(context);

        // The target is found by the loaded plugin's package name plus a fixed class name, so
        // renaming that class inside the plugin breaks payment.
        STDLIntent mIntent = new STDLIntent(
                mPluginItem.getPackageInfo().packageName,
                "com.stnts.sdk.plugin.android.pay.activity.CreateOrderActivity");

        mIntent.putExtras(mBundle);
        mPluginManager.startPluginActivity(context, mIntent);
    }

    /**
     * 退出接口
     *
     * @param context
     */
    public void doExit(Context context) {

        // The exit time is recorded before the plugin's exit activity opens with an empty bundle.
        Constants.setExitTime(System.currentTimeMillis());
        PluginItem mPluginItem = SDKPluginManager.getInstance(context)
                .getPluginItem();
        STDLPluginManager mPluginManager = STDLPluginManager
                .getInstance(context);

        STDLIntent mIntent = new STDLIntent(
                mPluginItem.getPackageInfo().packageName,
                "com.stnts.sdk.plugin.android.exit.activity.ExitActivity");

        Bundle mBundle = new Bundle();
        mIntent.putExtras(mBundle);
        mPluginManager.startPluginActivity(context, mIntent);

    }

    /**
     * 切换帐号接口
     *
     * @param context
     */
    public void doSwitchAccount(Context context) {
        final String switchAccountUrl = "https://account.yilewan.com/sdk/h5/login/switch";
        Bundle mBundle = new Bundle();
        openWebActivity(mBundle, switchAccountUrl);
    }

    public void doFloat(FloatItem floatIem) {
        STDLPluginManager mPluginManager = STDLPluginManager.getInstance(context);
        PluginItem mPluginItem = SDKPluginManager.getInstance(context).getPluginItem();

        // Gets an action object from the plugin by class name; if it comes back null, the float
        // request is only logged.
        PluginActionInterface pluginAction = mPluginManager.invokePluginAction(mPluginItem.getPackageInfo().packageName, "com.stnts.sdk.plugin.android.hostbridge.PluginAction");
        if (pluginAction != null) {
            pluginAction.doFloat(context, mPluginItem.getPackageInfo().packageName,
                    floatIem);
        } else {
            Log.e("", "stsdk sdkmatrix pluginAction is null");
        }
    }

    public void doReportUserGameInfoData(Context context, UserGameInfo userGameInfo) {
        // Grade and role name go into Constants before the tracker call, which also receives the
        // role id, server code and area.
        Constants.setRoleGradle(userGameInfo.getGrade());
        Constants.setRoleName(userGameInfo.getRoleName());

        //上报角色信息
        Tracker.trackUserGameInfo(context, userGameInfo.getRoleName(), userGameInfo.getRoleId(), userGameInfo.getServerCode()
                , userGameInfo.getServiceArea(), userGameInfo.getGrade());
    }

    public String doGetUserId(Context context) {
        return Constants.getUid();
    }

    public UserManager.User getUser(Context context) {
        return UserManager.getInstance(context).getUser();
    }


    public void onResume(Activity activity){
        // The float window appears only when Constants holds a non-empty uid; logout and exit
        // clear it.
        if(!TextUtils.isEmpty(Constants.getUid())){
            FloatManagerV2.getInstance().showFloat(activity);
        }
    }

    public void onPause(Activity activity){
        // Destroyed on every pause regardless of login state, so each resume builds it fresh.
        FloatManagerV2.getInstance().destoryFloat();
    }

    public void onConfigurationChanged(Activity activity,
                                       Configuration newConfig) {
        // Destroys and then re-shows the window so it is rebuilt for the new configuration, under
        // the same uid rule as onResume.
        FloatManagerV2.getInstance().destoryFloat();
        if(!TextUtils.isEmpty(Constants.getUid())){
            FloatManagerV2.getInstance().showFloat(activity);
        }
    }

    /**
     * Shared by login and switch account: adds the page URL under html_url to the given bundle and
     * starts the plugin's HTML activity.
     */
    private void openWebActivity(Bundle mBundle, String url){
        PluginItem mPluginItem = SDKPluginManager.getInstance(context)
                .getPluginItem();

        STDLPluginManager mPluginManager = STDLPluginManager
                .getInstance(context);

        STDLIntent mIntent = new STDLIntent(
                mPluginItem.getPackageInfo().packageName,
                "com.stnts.sdk.plugin.android.hover.activity.HtmlActivity");

        mBundle.putString("html_url", url);

        mIntent.putExtras(mBundle);
        // Uses the context from construction, not the context passed to doLogin or
        // doSwitchAccount.
        mPluginManager.startPluginActivity(this.context, mIntent);
    }
}
