/*
 * Parses a text HTTP response body as JSON into type T with Gson and delivers the result to
 * onSuccessResponse. The target type comes from the constructor and is usually built with a
 * TypeToken. Empty bodies, parse errors and transport failures all go to onFailure, which shows a
 * toast. The start, success and finish lifecycle steps are logged.
 */
package com.android.suileyoo.opensdk.sdk.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.android.suileyoo.opensdk.logger.Logger;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * 网络请求回调类
 */
public abstract class MyHttpResponseHandler<T> extends TextHttpResponseHandler {
    private static final String TAG = "MyHttpResponseHandler";
    /**
     * Together with DATA_OBJECT, this rewrites an empty-string data field as an empty object, so
     * Gson can bind data to an object type. For example, {"code":0,"data":""} becomes
     * {"code":0,"data":{}}.
     */
    private static final String DATA_STRING = "\"data\":\"\"";
    private static final String DATA_OBJECT = "\"data\":{}";
    private Type type;
    private Context context;

    public MyHttpResponseHandler(Type type, Context context) {
        super();
        this.type = type;
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.t(TAG).i(String.format("%s:onStart", this));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        Logger.t(TAG).i(String.format("%s:onSuccess", this));
        Logger.t(TAG).i(String.format("%s:onSuccess", content));
        // The original status code, usually 200, is kept, so onFailure shows this specific message
        // instead of the generic one.
        if (TextUtils.isEmpty(content)) {
            onFailure(statusCode, headers, "服务器返回数据为空", new Exception());
        } else {
            try {
                if (content.contains(DATA_STRING)) {
                    content = content.replace(DATA_STRING, DATA_OBJECT);
                }
                Logger.t(TAG).json(content);
                // An exception from either the parse or the subclass's onSuccessResponse ends in
                // the catch below and is reported as a format error.
                T readValue = new Gson().fromJson(content, type);
                onSuccessResponse(readValue);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, "服务器返回数据格式错误", new Exception());
            }
        }
    }

    /**
     * onSuccess回调得到的响应内容，将字符串转换成对象
     */
    protected abstract void onSuccessResponse(T response);

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        Logger.t(TAG).i(String.format("%s:onFailure", this));
        throwable.printStackTrace();
        // A 200 means the server answered but its body was unusable, so the given message is
        // shown; any other code gets the generic message.
        if (statusCode == 200) {
            Toast.makeText(this.context, responseString, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.context, "服务器开小差，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Logger.t(TAG).i(String.format("%s:onFinish", this));
    }

}
