/*
 * Passes calls both ways between a web page in an X5WebView and native code. initJSCallAndroid
 * exposes an object named "JniTool" whose annotated methods parse the page's JSON string arguments
 * and forward them to MainActivity.instance, or read values from SdkTool.instance. The static
 * result methods go the other way: each calls a fixed page function through AndroidCallJS, passing
 * a JSON object as a single-quoted string argument. Both directions depend on
 * MainActivity.instance and its mWebView being set before use.
 */
package com.tellaza.zgh5.jni;

import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tellaza.zgh5.sdk.SdkTool;
import com.tellaza.zgh5.tanggu.MainActivity;
import com.tellaza.zgh5.tanggu.WebViewJavaScriptFunction;
import com.tellaza.zgh5.tanggu.X5WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JniTool {
    private static final String TAG = "JniTools";

    public static void loginStateResult(JSONObject obj) {
        AndroidCallJS("__loginState_result", obj);
    }

    public static void loginResult(JSONObject obj) {
        AndroidCallJS("__login_result", obj);
    }

    public static void testPay(JSONObject obj) {
        AndroidCallJS("__testpay", obj);
    }

    public static void payResult(JSONObject obj) {
        AndroidCallJS("__pay_result", obj);
    }

    public static void pageVisibility(JSONObject obj) {
        AndroidCallJS("__pageVisibility", obj);
    }

    public static void initJSCallAndroid(X5WebView mWebView) {
        mWebView.addJavascriptInterface(new WebViewJavaScriptFunction() {

            @Override
            public void onJsFunctionCalled(String tag) {
            }

            @JavascriptInterface
            public void enterGame(String obj) {
                Log.d(TAG, "-----------enterGame");
                // stringToJson returns null for a null or malformed argument, so the MainActivity
                // methods can receive null.
                MainActivity.instance.enterGame(stringToJson(obj));
            }

            @JavascriptInterface
            public void loginState(String obj) {
                MainActivity.instance.loginState(stringToJson(obj));
            }

            @JavascriptInterface
            public void login(String obj) {
                MainActivity.instance.login(stringToJson(obj));
            }

            @JavascriptInterface
            public void pay(String obj) {
                MainActivity.instance.pay(stringToJson(obj));
            }

            @JavascriptInterface
            public void report(String obj) {
                MainActivity.instance.report(stringToJson(obj));
            }

            @JavascriptInterface
            public String getSDKAID() {
                return SdkTool.instance.aid;
            }

            @JavascriptInterface
            public String getSDKPlatformID() {
                return SdkTool.instance.platform;
            }

            @JavascriptInterface
            public int getSDKPlatformSystem() {
                return 1;
            }

            @JavascriptInterface
            public String getOpenid() {
                JSONObject info = SdkTool.instance.loginInfo;

                // Falls back to an empty string when loginInfo has no "uid" entry, because
                // getString throws JSONException for a missing key.
                String openID = "";

                try {
                    openID = info.getString("uid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return openID;
            }

            @JavascriptInterface
            public void tips(final String obj) {
                Log.d(TAG, "-----------tips---" + obj);
                // Bridge methods run on a WebView background thread rather than the UI thread, so
                // the view fields and mTips are changed only inside runOnUiThread.
                MainActivity.instance.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        MainActivity.instance.tipsText = obj;
                        // Counts each tips call, so two calls raise loadSection by 2.
                        MainActivity.instance.loadSection += 1;
                        MainActivity.instance.mTips.setGravity(Gravity.START);
                    }
                });
            }
        }, "JniTool");
    }

    public static void AndroidCallJS(final String mesthod, final JSONObject param) {
        Log.d(TAG, "AndroidCallJS--" + mesthod);
        Log.d(TAG, "param--" + param);

        final X5WebView mWebView = MainActivity.instance.mWebView;
        // 调用前端的JS方法
        // Android 版本变量
        final int version = Build.VERSION.SDK_INT;
        // 低版本用 loadUrl 调用，其余用 evaluateJavascript
        if (version < 18) {
            Log.d(TAG, "version < 18-----" + version);
            // For mesthod "__pay_result" and param {"a":1}, the string is
            // javascript:__pay_result('{"a":1}').
            String jsStr = "javascript:" + mesthod + "('" + escapeJsString(param) + "')";
            mWebView.loadUrl(jsStr);
        } else {
            mWebView.post(new Runnable() {

                @Override
                public void run() {
                    String jsStr = "javascript:" + mesthod + "('" + escapeJsString(param)
                            + "')";
                    Log.d(TAG, jsStr);
                    MainActivity.instance.mWebView.evaluateJavascript(jsStr,
                            new ValueCallback<String>() {

                                @Override
                                public void onReceiveValue(String value) {
                                    Log.d(TAG, value);
                                }
                            });
                }
            });
        }
    }

    // 转义后放入单引号 JS 字符串字面量
    private static String escapeJsString(JSONObject param) {
        // Backslashes are doubled before quotes are escaped, because the reverse order would also
        // double the backslash just added before each quote. A JSON escape such as \n becomes \\n,
        // which the JS literal turns back into \n for the page's JSON parser, and a null param
        // becomes the text null.
        return String.valueOf(param).replace("\\", "\\\\").replace("'", "\\'");
    }

    public static JSONObject stringToJson(String str) {
        JSONObject obj = null;

        try {
            Log.d(TAG, "stringToJson:" + str);
            if (str != null) {
                // A JSONException is only printed and leaves obj null; the result is logged
                // through JniLog either way.
                obj = new JSONObject(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JniLog(obj);

        return obj;
    }

    public static void JniLog(JSONObject obj) {
        if (obj != null) {
            Log.d(TAG, obj.toString());
        } else {
            Log.d(TAG, "obj is null!!!");
        }
    }
}
