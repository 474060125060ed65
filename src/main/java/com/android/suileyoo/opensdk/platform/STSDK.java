/*
 * Singleton facade the host game calls. init stores the secret, game id and activity, seeds
 * Constants and builds one SDKMatrix, and every do* call and lifecycle hook is forwarded to it.
 * Results flow back the other way: SDK code calls onResult with an STSDKCode, and onResult routes
 * it to the matching STSDKListener method. sSDKMatrix is assigned only in init, so init must run
 * before the do* and getUser methods; the lifecycle hooks check for null instead. onResume and
 * onPause also track the foreground activity, so a login that finishes later can still show the
 * float window.
 */
package com.android.suileyoo.opensdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.android.suileyoo.opensdk.common.Constants;
import com.android.suileyoo.opensdk.logger.Logger;
import com.android.suileyoo.opensdk.manager.UserManager;
import com.android.suileyoo.opensdk.moudle.PayInfo;
import com.android.suileyoo.opensdk.moudle.UserGameInfo;
import com.android.suileyoo.opensdk.sdk.SDKMatrix;
import com.android.suileyoo.opensdk.utils.DeviceUtil;
import com.stnts.dl.bridge.floatwindow.FloatItem;

/**
 * SDK对应平台，对外提供api类
 */
public class STSDK {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile STSDK sInstance;
    private STSDKListener callBackListener = null;
    private SDKMatrix sSDKMatrix;

    private String appSecret;
    private String gameId;

    private Activity context;

    /**
     *  初始化
     * @param appSecret         app私钥
     * @param gameId            游戏id
     * @param context           activity上下文
     * @param callBack          回调
     */
    public void init(final String appSecret, final String gameId, final Activity context, STSDKListener callBack) {
        System.out.println("STSDK init()");
        Logger.i("STSDK init()");
        this.callBackListener = callBack;

        this.context = context;
        this.appSecret = appSecret;
        this.gameId = gameId;
        Constants.setGameId(gameId);
        // The version code becomes a string by appending an empty string, so 12 becomes "12".
        Constants.setAppVersionCode(DeviceUtil.getVersionCode(context) + "");
        Constants.setAppVersionName(DeviceUtil.getVersionName(context));
        sSDKMatrix = new SDKMatrix(context, appSecret, gameId);
        // Returns at once; the real work is posted to the main thread, so the listener's
        // onInitSuccess or onInitFailed arrives later.
        sSDKMatrix.init(callBack);
    }

    public static STSDK getInstance() {
        if (sInstance == null) {
            synchronized (STSDK.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (sInstance == null)
                    sInstance = new STSDK();
            }
        }

        return sInstance;
    }

    public String getGameId() {
        return gameId;
    }

    public void doLogin(Context context) {
        sSDKMatrix.doLogin(context);
    }

    public void doLogout(Context context) {
        sSDKMatrix.doLogout(context);
    }

    public void doPay(Context context, PayInfo payInfo) {
        sSDKMatrix.doPay(context, payInfo);
    }

    public void doExit(Context context) {
        sSDKMatrix.doExit(context);
    }

    public void doSwitchAccount(Context context) {
        sSDKMatrix.doSwitchAccount(context);
    }

    public void doFloat(FloatItem floatIem) {
        sSDKMatrix.doFloat(floatIem);
    }


    public String doGetUserId(Context context) {
        UserManager.User mUser = sSDKMatrix.getUser(context);
        // With no logged-in user this returns an empty string rather than null.
        return mUser == null ? "" :mUser.getUid();
    }

    public void doReportUserGameInfoData(Context context, UserGameInfo userGameInfo) {
        sSDKMatrix.doReportUserGameInfoData(context, userGameInfo);
    }

    public UserManager.User getUser(Context context) {
        return sSDKMatrix.getUser(context);
    }

    /**
     * sdk内部逻辑通过此API回调给主程序
     *
     * @param code
     * @param msg
     */
    public void onResult(int code, final String msg) {
        System.out.print(String.format("onResult:code=%d;msg=%s", code, msg));
        Logger.i("onResult:code=%d;msg=%s", code, msg);
        // Without a listener from init, every code is only logged; codes that have no case below,
        // such as the init codes, are dropped as well.
        if (callBackListener != null) {
            switch (code) {
                case STSDKCode.CODE_START_SWITCH_ACCOUNT:
                    callBackListener.onStartSwitchAccount();
                    break;
                case STSDKCode.CODE_LOGIN_SUCCESS:
                    //登陆成功
                    callBackListener.onLoginSuccess(msg);
                    UserManager.getInstance(getContext()).setLogin(true);
                    // If an activity is already resumed when login finishes, SDKMatrix.onResume
                    // runs again for it, so the float window can appear without waiting for the
                    // next resume.
                    if(floatCount > 0 && resumedActivity != null){
                        sSDKMatrix.onResume(resumedActivity);
                    }
                    break;
                case STSDKCode.CODE_LOGIN_CANCLE:
                case STSDKCode.CODE_LOGIN_FAIL:
                case STSDKCode.CODE_LOGIN_TIMEOUT:
                    //登陆失败
                    callBackListener.onLoginFailed(code, msg);
                    break;

                case STSDKCode.CODE_PAY_SUCCESS:
                    //调用支付成功
                    callBackListener.onPaySuccess(msg);
                    break;
                case STSDKCode.CODE_PAY_CANCLE:
                case STSDKCode.CODE_PAY_FAILED:
                    callBackListener.onPayFailed(code, msg);
                    break;

                case STSDKCode.CODE_EXIT:
                    // Exit clears the stored uid, so SDKMatrix.onResume no longer shows the float
                    // window afterwards.
                    Constants.setUid("");
                    callBackListener.onExit();
                    break;
                case STSDKCode.CODE_LOGOUT_SUCCESS:
                    callBackListener.onLogoutSuccess();
                    break;
            }
        }
    }

    public Activity getContext() {
        return context;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Net count of onResume minus onPause calls; login checks only whether it is above zero.
     */
    private int floatCount = 0;
    private Activity resumedActivity = null;

    public void onResume(Activity activity){
        floatCount ++;
        resumedActivity = activity;
        // Before init there is no SDKMatrix, so early lifecycle calls only update the counter and
        // the activity.
        if(sSDKMatrix != null){
            sSDKMatrix.onResume(activity);
        }
    }

    public void onPause(Activity activity){
        floatCount--;
        // Cleared on pause so that onResult never re-shows the float window on an activity that
        // has left the foreground.
        resumedActivity = null;
        if(sSDKMatrix != null){
            sSDKMatrix.onPause(activity);
        }
    }

    public void onConfigurationChanged(Activity activity,
            Configuration newConfig) {
        if(sSDKMatrix != null){
            sSDKMatrix.onConfigurationChanged(activity, newConfig);
        }
    }

}
