/*
 * Builds a page-load report from an action id, a page type and a page url, either given to the
 * four-argument constructor or set later, on top of the inherited base and device fields. toString
 * sends them with the shared app, device, SDK and plugin fields and URL-encodes only the url. No
 * event value is set in this class.
 */
package com.android.suileyoo.opensdk.sdk.track.moudle;

import android.content.Context;
import android.text.TextUtils;

import com.android.suileyoo.opensdk.moudle.Params;

import java.net.URLEncoder;

/**
 * Description: 页面加载上报类-依赖基础信息
 * <p>
 */
public class TrackWebViewLoadInfo extends TrackDeviceInfo {

    private String action_id;   // 页面ID
    private String type;      // 页面类型
    private String pageurl;

    /**
     * Leaves action_id, type and pageurl null until their setters are called.
     */
    public TrackWebViewLoadInfo(Context context) {
        super(context);
    }

    public TrackWebViewLoadInfo(Context context, String action_id, String type, String pageurl) {
        super(context);
        setAction_id(action_id);
        setType(type);
        setPageurl(pageurl);
    }

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    @Override
    public String toString() {
        Params mParams = new Params();
        mParams.put("uid", getUid());
        // action_id and type are sent as stored, without encoding or null handling.
        mParams.put("action_id", getAction_id());
        mParams.put("type", getType());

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
        // A null or empty url becomes ""; otherwise it is encoded, e.g. "a/b?c=1" becomes
        // "a%2Fb%3Fc%3D1".
        mParams.put("pageurl", TextUtils.isEmpty(getPageurl()) ? "" :
                URLEncoder.encode(getPageurl()));
        mParams.put("plugin_v_code", getPlugin_v_code());
        mParams.put("plugin_v_name", getPlugin_v_name());
        mParams.put("send_time", getSend_time());
        return mParams.toString();
    }

}
