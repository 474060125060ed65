/*
 * Builds a click report for a UI element. The FloatItem constructor marks the click as an
 * activity-page click (type "2", event "3"), copies the item title into both click_name and
 * page_name, its value into pageurl and its type into config_id. The other constructor sets only
 * type "1" and leaves the rest to setters. toString URL-encodes the three text fields and flattens
 * everything with the shared app, device, SDK and plugin fields into a Params string.
 */
package com.android.suileyoo.opensdk.sdk.track.moudle;

import android.content.Context;
import android.text.TextUtils;

import com.android.suileyoo.opensdk.moudle.Params;
import com.stnts.dl.bridge.floatwindow.FloatItem;

import java.net.URLEncoder;

/**
 * Description: 界面元素点击类-依赖基础信息
 * <p>
 */
public class TrackClickInfo extends TrackDeviceInfo {

    private String config_id; // 页面配置id。type为2时，该字段有值
    private String click_name; // 点击按钮的名称
    private String type; // 点击位置。1=客户端按钮，2=活动页
    private String page_id; // 页面id
    private String page_name; // 点击事件所在地页面名称
    private String pageurl; // 活动页url。type为2时，该字段有值

    public TrackClickInfo(Context context, FloatItem floatItem) {
        super(context);
        setEvent("3");
        setType("2");
        setClick_name(floatItem.getTitle());
        setPage_name(floatItem.getTitle());
        setPageurl(floatItem.getValue());
        // Appending "" gives the string form of the item's type.
        setConfig_id(floatItem.getType() + "");
    }
    /**
     * Client-button variant: event, click_name, page_name, pageurl and config_id stay null until
     * set.
     */
    public TrackClickInfo(Context context) {
        super(context);
        setType("1");
    }

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getClick_name() {
        return click_name;
    }

    public void setClick_name(String click_name) {
        this.click_name = click_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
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
        mParams.put("event", getEvent());
        // Null or empty titles become ""; others are encoded, e.g. "My Gift" becomes "My+Gift".
        mParams.put("click_name", TextUtils.isEmpty(getClick_name()) ? "" : URLEncoder.encode(getClick_name()));
        mParams.put("type", getType());
        // Sent as stored, so it is null for the client-button variant unless set.
        mParams.put("config_id", getConfig_id());
        mParams.put("page_name", TextUtils.isEmpty(getPage_name()) ? "" :URLEncoder.encode(getPage_name()));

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
        // Same rule as the names: null or empty gives "", anything else is URL-encoded.
        mParams.put("pageurl", TextUtils.isEmpty(getPageurl()) ? "" :URLEncoder.encode(getPageurl()));
        mParams.put("plugin_v_code", getPlugin_v_code());
        mParams.put("plugin_v_name", getPlugin_v_name());
        mParams.put("send_time", getSend_time());
        return mParams.toString();
    }
}
