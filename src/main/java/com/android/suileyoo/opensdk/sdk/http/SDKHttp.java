/*
 * Static wrapper around one shared loopj AsyncHttpClient for GET, form POST, JSON POST and file
 * download, each with a 15-second timeout. Signed endpoints put their parameters into a map, add a
 * millisecond timestamp, compute an MD5 sign over the map with the app secret, add the sign, and
 * send everything as a query string. getFloatData fetches the init configuration and stores the
 * float data and reyun status. When that status is 1 it starts counting and then sets the plugin
 * framework's log flag. count sends tracking through the plugin when the SDK version code is above
 * 11, and through CountHelper otherwise.
 */
package com.android.suileyoo.opensdk.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.android.suileyoo.opensdk.common.Constants;
import com.android.suileyoo.opensdk.common.FloatDataManager;
import com.android.suileyoo.opensdk.logger.Logger;
import com.android.suileyoo.opensdk.manager.SharePreferenceManager;
import com.android.suileyoo.opensdk.moudle.InitInfo;
import com.android.suileyoo.opensdk.moudle.ResponseItem;
import com.android.suileyoo.opensdk.plugin.PluginItem;
import com.android.suileyoo.opensdk.sdk.SDKPluginManager;
import com.android.suileyoo.opensdk.sdk.track.CountHelper;
import com.android.suileyoo.opensdk.sdk.track.Tracker;
import com.android.suileyoo.opensdk.sdk.track.moudle.ErrType;
import com.android.suileyoo.opensdk.utils.ApiUtil;
import com.android.suileyoo.opensdk.utils.ChannelUtil;
import com.android.suileyoo.opensdk.utils.DeviceUtil;
import com.google.gson.reflect.TypeToken;
import com.stnts.dl.bridge.floatwindow.PluginActionInterface;
import com.stnts.dl.dynamicload.internal.STDLPluginManager;
import com.stnts.dl.utils.STDLConfigs;
import com.umeng.socialize.utils.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;

/**
 * 网络框架，作用是对loopj再封装，处理一些特定需求
 */
public class SDKHttp {
    private static final String TAG = SDKHttp.class.getSimpleName();
    /**
     * Shared by every call; each request method sets the timeout again before sending.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static final int TIMEOUT = 15000;
    private static final String APPLICATION_JSON = "application/json";

    public static void get(String url, RequestParams params,
                           AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(TIMEOUT);
        Logger.t(TAG).i("Get:" + url);
        // Signed endpoints already carry their parameters in the URL and pass null here, which
        // selects the URL-only overload.
        if (params == null) {
            client.get(url, responseHandler);
        } else {
            client.get(url, params, responseHandler);
        }
    }

    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(TIMEOUT);
        Logger.t(TAG).i("Post:" + url);
        if (params == null) {
            client.post(url, responseHandler);
        } else {
            client.post(url, params, responseHandler);
        }
    }

    public static void postJson(String url, String json,
                                AsyncHttpResponseHandler responseHandler)
            throws UnsupportedEncodingException {
        // The body is the JSON string's bytes in the platform default charset, sent with content
        // type application/json and a null context.
        ByteArrayEntity entity = new ByteArrayEntity(json.getBytes());
        client.setTimeout(TIMEOUT);
        client.post(null, url, entity, APPLICATION_JSON, responseHandler);
    }

    /**
     * 插件更新接口
     */
    public static void getUpdate(Context context, String imei, int version, String sdkVersion, String channelId,
                                 String packageName, AsyncHttpResponseHandler responseHandler) {
        String strurl = "https://api.gameplatform.example/mobile/android/plugin_update";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pcode", String.valueOf(version)); // 插件版本号
        params.put("app_key", SharePreferenceManager.getInstance(context)
                .getAppKey()); // 应用KEY
        params.put("scode", sdkVersion); // SDK版本号
        // Stored as a long; it is part of the signed map, so each request gets a different sign.
        params.put("timestamp", System.currentTimeMillis()); // 请求时间戳,仅用于校验
        // The sign is computed before "sign" is put into the map, so it covers only the other
        // parameters; adding it first would change the hashed input.
        String sign = ApiUtil.buildMd5Sign(params, SharePreferenceManager
                .getInstance(context).getAppSecret());
        params.put("sign", sign); // 签名字符串
        get(strurl + "?" + ApiUtil.CreateUrlString(params), null, responseHandler);
    }


    /**
     * 初始化接口
     *
     * @param context
     */
    public static void getFloatData(final Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_key", SharePreferenceManager.getInstance(context)
                .getAppKey()); // 应用KEY
        params.put("pcode", SharePreferenceManager.getInstance(context)
                .getPluginVersionCode()); // 插件版本号
        // An empty channel is sent as "default" so the parameter is never blank.
        params.put("channel",
                TextUtils.isEmpty(ChannelUtil.getChannel(context)) ? "default" : ChannelUtil.getChannel(context)); // 渠道号
        params.put("timestamp", System.currentTimeMillis()); // 请求时间戳,仅用于校验
        String sign = ApiUtil.buildMd5Sign(params, SharePreferenceManager
                .getInstance(context).getAppSecret());
        params.put("sign", sign); // 签名字符串
        String strurl = "https://api.gameplatform.example/mobile/android/init";
        // The query string is built from the full map, including the sign added above.
        strurl += "?" + ApiUtil.CreateUrlString(params);

        SDKHttp.get(strurl, null,
                new MyHttpResponseHandler<ResponseItem<InitInfo>>(
                        new TypeToken<ResponseItem<InitInfo>>() {
                        }.getType(), context) {
                    @Override
                    protected void onSuccessResponse(ResponseItem<InitInfo> response) {
                        try {
                            // A response that is not a success is tracked and ends the callback
                            // before the debug-log step below.
                            if (response.isSuccess()) {
                                // A missing data, ball or app section throws here; the catch below
                                // tracks a data error and returns, so the log flag is left as it
                                // was.
                                FloatDataManager.getInstance(context).setFloatData(response.getData().getBall());

                                // The status is saved in preferences and in Constants; counting
                                // starts only when it equals 1.
                                SharePreferenceManager.getInstance(context).setReYunTongjiStatus(response.getData().getApp().getReyun_status());
                                Constants.setReYunTongjiStatus(response.getData().getApp().getReyun_status());
                                if (Constants.getReYunTongjiStatus() == 1) {
                                    count(context);
                                }
                            } else {
                                Tracker.trackErrorInfo(context, "getFloatData", "初始化接口数据获取失败", ErrType.DATA_ERROR.getName(), "floatView");
                                return;
                            }
                        } catch (Exception e) {
                            Tracker.trackErrorInfo(context, "getFloatData", e.toString(), ErrType.DATA_ERROR.getName(), "floatView");

                            Log.e("stsdk", "浮标配置数据错误");
                            Log.e("stsdk", "热云统计状态错误");
                            e.printStackTrace();
                            return;
                        }
                        // A separate try keeps a failure reading debug_status from undoing the
                        // steps above; any exception here is ignored and STDLConfigs.LOG keeps its
                        // value.
                        try {
                            if (1 == response.getData().getApp().getDebug_status())
                                STDLConfigs.LOG = true;
                            else
                                STDLConfigs.LOG = false;
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The error is tracked first, then the default failure handling runs.
                        Tracker.trackErrorInfo(context, "getFloatData", error.toString(), ErrType.DATA_ERROR.getName(), "floatView");

                        super.onFailure(statusCode, headers, responseBody, error);
                    }

                });
    }


    /**
     * Plain GET; the given FileAsyncHttpResponseHandler decides where the body is written.
     */
    public static void downloadFile(String url, FileAsyncHttpResponseHandler responseHandler) {
        get(url, null, responseHandler);
    }

    /**
     * 上报埋点
     *
     * @param params
     * @param responseHandler
     */
    public static void retention(String params, AsyncHttpResponseHandler responseHandler) {
        try {
            // On an encoding exception the stack trace is printed and the handler is never called.
            SDKHttp.postJson(Constants.TRACK_URL, params, responseHandler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static void count(Context context) {
        // 根据SDK版本选择热云统计方式：高版本交给插件处理，低版本直接统计
        if (Constants.getSDKVersionCode() > 11) {
            STDLPluginManager mPluginManager = STDLPluginManager.getInstance(context);
            PluginItem mPluginItem = SDKPluginManager.getInstance(context).getPluginItem();
            // The plugin action is resolved from the current plugin's package name and the bridge
            // class name; when it is null, only a log line is written.
            PluginActionInterface pluginAction = mPluginManager
                    .invokePluginAction(mPluginItem.getPackageInfo().packageName,
                            "com.stnts.sdk.plugin.android.hostbridge.PluginAction");
            if (pluginAction != null)
                pluginAction.reyunTrack(context);
            else
                Log.e("", "stsdk sdkmatrix pluginAction is null");
        } else {
            // For version 11 or lower, such as 11, counting starts directly, with the screen
            // display passed in.
            CountHelper.getInstance().start(context, DeviceUtil.getScreenDisplay(context));

            SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(context);
            // An empty flag means first launch: the flag is saved as "first_open" and firstStart
            // runs once, so later launches skip it.
            String firstOpen = sharePreferenceManager.getFirstOpenREYUNFlag();
            Log.i("", "11111firstopen:" + firstOpen);
            if (TextUtils.isEmpty(firstOpen)) {
                sharePreferenceManager.setFirstOpenREYUNFlag("first_open");
                CountHelper.getInstance().firstStart(context);
            }
        }
    }
}
