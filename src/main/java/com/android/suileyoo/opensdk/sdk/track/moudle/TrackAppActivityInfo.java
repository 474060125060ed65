/*
 * Builds an app activation report. After the base and device constructors run, it copies the
 * latest role grade, role name, server name and uid from Constants, and toString flattens these
 * with last_time and the shared app, device, SDK and plugin fields into a Params string. No event
 * value is set in this class, so event carries only what a caller sets.
 */
package com.android.suileyoo.opensdk.sdk.track.moudle;

import android.content.Context;

import com.android.suileyoo.opensdk.common.Constants;
import com.android.suileyoo.opensdk.moudle.Params;

/**
 * Description: app激活类-依赖基础信息
 * <p>
 */
public class TrackAppActivityInfo extends TrackDeviceInfo {

    /**
     * Stays 0 unless setLast_time is called.
     */
    private long last_time; // 	当前用户卸载游戏后又安装进行登录的时间
    private String player_role_name; // 	最近一次登录的时候游戏昵称
    private String player_service_area; // 服务器名称
    private String player_grade; // 			最近登录时的等级

    /**
     * Role values are read once here, so a role change after construction does not reach this
     * object.
     */
    public TrackAppActivityInfo(Context context) {
        super(context);
        setPlayer_grade(Constants.getRoleGradle());
        setPlayer_role_name(Constants.getRoleName());
        setPlayer_service_area(Constants.getServerName());
        setUid(Constants.getUid());
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public String getPlayer_role_name() {
        return player_role_name;
    }

    public void setPlayer_role_name(String player_role_name) {
        this.player_role_name = player_role_name;
    }

    public String getPlayer_service_area() {
        return player_service_area;
    }

    public void setPlayer_service_area(String player_service_area) {
        this.player_service_area = player_service_area;
    }

    public String getPlayer_grade() {
        return player_grade;
    }

    public void setPlayer_grade(String player_grade) {
        this.player_grade = player_grade;
    }

    @Override
    public String toString() {
        Params mParams = new Params();
        mParams.put("uid", getUid());
        mParams.put("event", getEvent());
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
        // Appending "" turns the long into decimal text, so an unset value is sent as "0".
        mParams.put("last_time", getLast_time() + "");
        // Role and server names are put without URL encoding, unlike the same names in
        // TrackGameRole.
        mParams.put("player_role_name", getPlayer_role_name());
        mParams.put("player_service_area", getPlayer_service_area());
        mParams.put("player_grade", getPlayer_grade());
        mParams.put("plugin_v_code", getPlugin_v_code());
        mParams.put("plugin_v_name", getPlugin_v_name());
        mParams.put("send_time", getSend_time());
        return mParams.toString();
    }

}
