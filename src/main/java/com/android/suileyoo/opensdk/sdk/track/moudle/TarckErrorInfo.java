/*
 * Builds an error report on top of the inherited base and device fields. Both constructors fix
 * event to "7", callers fill errcode, module, err_type and pageurl through setters, and toString
 * flattens the chosen fields into a Params and returns its string form.
 */
package com.android.suileyoo.opensdk.sdk.track.moudle;

import android.content.Context;
import android.text.TextUtils;

import com.android.suileyoo.opensdk.moudle.Params;

import java.net.URLEncoder;

/**
 * Description: 代码错误上报类-依赖基础信息
 * <p>
 */
public class TarckErrorInfo extends TrackDeviceInfo {

    private String errcode; // 	错误码
    private String module; // 	错误模块
    /**
     * Plain text with no link to the ErrType enum in this class; whatever the caller sets is sent
     * unchanged.
     */
    private String err_type; // 	错误类型
    private String pageurl; // 	错误发生时的页面url

    public TarckErrorInfo(Context context) {
        super(context);
        setEvent("7");
    }

    /**
     * Same as the one-argument constructor except that the IMEI comes from the caller rather than
     * from the device lookup.
     */
    public TarckErrorInfo(Context context, String imei) {
        super(context, imei);
        setEvent("7");
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getErr_type() {
        return err_type;
    }

    public void setErr_type(String err_type) {
        this.err_type = err_type;
    }

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    /**
     * Of the inherited device fields only dev_id, dev_type, mobile_type and net_type are sent;
     * send_time is the text captured when the object was built.
     */
    @Override
    public String toString() {

        Params mParams = new Params();
        mParams.put("uid", getUid());
        mParams.put("event", getEvent());
        mParams.put("errcode", getErrcode());
        mParams.put("module", getModule());
        mParams.put("err_type", getErr_type());
        mParams.put("channel_id", getChannel_id());
        mParams.put("game_code", getGame_code());
        mParams.put("game_type", getGame_type());
        mParams.put("app_package", getApp_package());
        mParams.put("app_v_code", getApp_v_code());
        mParams.put("app_v_name", getApp_v_name());

        mParams.put("dev_id", getDev_id());
        mParams.put("dev_type", getDev_type());
        mParams.put("mobile_type", getMobile_type());
        mParams.put("net_type", getNet_type());

        mParams.put("sdk_ver", getSdk_ver());
        mParams.put("sdk_v_code", getSdk_v_code());
        // A null or empty url becomes ""; otherwise it is encoded, so "a b/c" becomes "a+b%2Fc".
        mParams.put("pageurl", TextUtils.isEmpty(getPageurl()) ? "" :
                URLEncoder.encode(getPageurl()));
        mParams.put("plugin_v_code", getPlugin_v_code());
        mParams.put("plugin_v_name", getPlugin_v_name());
        mParams.put("send_time", getSend_time());
        return mParams.toString();
    }
}
