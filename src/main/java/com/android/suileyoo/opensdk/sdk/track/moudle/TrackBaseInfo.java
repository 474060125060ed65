/*
 * Holds the fields shared by the tracking reports: user, channel, game, app version, SDK version,
 * plugin version and send time. The constructor fills every field except event, mostly from
 * Constants, with the package name from the Context and the time string from TimeUtils, so each
 * object carries a snapshot taken when it is built. Subclasses add their own fields, some of them
 * set event, and their toString methods read these values through the getters.
 */
package com.android.suileyoo.opensdk.sdk.track.moudle;

import android.content.Context;

import com.android.suileyoo.opensdk.common.Constants;
import com.android.suileyoo.opensdk.utils.DeviceUtil;
import com.android.suileyoo.opensdk.utils.TimeUtils;

/**
 * Description: 发送的基础数据
 * <p>
 */
public class TrackBaseInfo {
    private String uid; // 在线用户ID
    /**
     * Not set here; it stays null until a subclass or caller calls setEvent.
     */
    private String event; // 事件类型
    private String channel_id; // 渠道ID
    private String game_code; // 游戏ID
    /**
     * The initializer and the constructor both give "3", so it stays "3" unless setGame_type
     * changes it.
     */
    private String game_type = "3"; // 游戏类型，3-android游戏
    private String app_package; // APP包名
    private String app_v_code; // APP版本号
    private String app_v_name;// APP版本名
    private String sdk_ver; // SDK版本
    private String sdk_v_code; // SDK版本号
    private String plugin_v_code; // 插件版本号
    private String plugin_v_name;// 插件版本名

    /**
     * Set once in the constructor and not refreshed when a subclass builds its output, so it
     * records construction time.
     */
    private String send_time; // 发送数据时间

    public TrackBaseInfo(Context context) {
        // Each value is read once; later changes in Constants do not reach an object that already
        // exists.
        setUid(Constants.getUid());
        setChannel_id(Constants.getChanelId());
        setGame_code(Constants.getGameId());
        setGame_type("3");
        setApp_package(DeviceUtil.getPackageName(context));
        setApp_v_code(Constants.getAppVersionCode());
        setApp_v_name(Constants.getAppVersionName());
        setSdk_ver(Constants.getSdkVersion());
        setSdk_v_code(Constants.getSdkVersionCode());
        setPlugin_v_code(Constants.getPluginVersionCode());
        setPlugin_v_name(Constants.getPluginVersionName());
        // Last step, so the stored time follows all the other lookups.
        setSend_time(TimeUtils.getNowString());
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getGame_code() {
        return game_code;
    }

    public void setGame_code(String game_code) {
        this.game_code = game_code;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getApp_package() {
        return app_package;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    public String getApp_v_code() {
        return app_v_code;
    }

    public void setApp_v_code(String app_v_code) {
        this.app_v_code = app_v_code;
    }

    public String getApp_v_name() {
        return app_v_name;
    }

    public void setApp_v_name(String app_v_name) {
        this.app_v_name = app_v_name;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public String getSdk_v_code() {
        return sdk_v_code;
    }

    public void setSdk_v_code(String sdk_v_code) {
        this.sdk_v_code = sdk_v_code;
    }

    public String getPlugin_v_code() {
        return plugin_v_code;
    }

    public void setPlugin_v_code(String plugin_v_code) {
        this.plugin_v_code = plugin_v_code;
    }

    public String getPlugin_v_name() {
        return plugin_v_name;
    }

    public void setPlugin_v_name(String plugin_v_name) {
        this.plugin_v_name = plugin_v_name;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

}
