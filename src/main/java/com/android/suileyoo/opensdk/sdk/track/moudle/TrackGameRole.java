/*
 * Builds a player-role report that stands outside the base report hierarchy and carries only
 * identity and role fields. The constructor reads uid, channel, game id and device id, and tries
 * to read the current user's passport, leaving it null if any step throws. Role id, name, server
 * and grade come from setters. toString replaces null or empty values of most fields with "",
 * URL-encodes the role and server names, and stamps send_time with the current epoch milliseconds
 * on each call.
 */
package com.android.suileyoo.opensdk.sdk.track.moudle;

import android.content.Context;
import android.text.TextUtils;

import com.android.suileyoo.opensdk.common.Constants;
import com.android.suileyoo.opensdk.manager.UserManager;
import com.android.suileyoo.opensdk.moudle.Params;
import com.android.suileyoo.opensdk.utils.DeviceUtil;

import java.net.URLEncoder;

/**
 * Description: 游戏角色登录、升级信息上报
 * <p>
 */
public class TrackGameRole {

    private String dev_id; // 设备编号
    private String game_code; // 游戏id
    private String channel_id; // 渠道id
    private String send_time; // 数据发送时间戳
    private String uid; // 用户ID
    /**
     * Null when the user lookup fails; toString then sends it as "".
     */
    private String passport;

    private String player_role_id; // 游戏角色id
    private String player_role_name; // 游戏角色名称
    private String player_server_name; // 游戏服务器名称
    private String player_grade; // 游戏等级
    private String player_server_id; // 游戏服务器ID

    // passport 未登录时上报空字符串

    public TrackGameRole(Context context) {
        // All values are read once here, so a later change of user is not reflected in this
        // object.
        setUid(Constants.getUid());
        setChannel_id(Constants.getChanelId());
        setGame_code(Constants.getGameId());
        setDev_id(DeviceUtil.getUniquePsuedoID(context));
        try {
            // Any exception, for example from a null user returned by getUser, is caught and
            // leaves passport unset.
            setPassport(UserManager.getInstance(context).getUser().getPassport());
        } catch (Exception e) {
        }
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getGame_code() {
        return game_code;
    }

    public void setGame_code(String game_code) {
        this.game_code = game_code;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getPlayer_role_id() {
        return player_role_id;
    }

    public void setPlayer_role_id(String player_role_id) {
        this.player_role_id = player_role_id;
    }

    public String getPlayer_role_name() {
        return player_role_name;
    }

    public void setPlayer_role_name(String player_role_name) {
        this.player_role_name = player_role_name;
    }

    public String getPlayer_server_name() {
        return player_server_name;
    }

    public void setPlayer_server_name(String player_server_name) {
        this.player_server_name = player_server_name;
    }

    public String getPlayer_grade() {
        return player_grade;
    }

    public void setPlayer_grade(String player_grade) {
        this.player_grade = player_grade;
    }

    public String getPlayer_server_id() {
        return player_server_id;
    }

    public void setPlayer_server_id(String player_server_id) {
        this.player_server_id = player_server_id;
    }

    @Override
    public String toString() {
        Params mParams = new Params();
        mParams.put("dev_id", getDev_id());
        mParams.put("game_code", TextUtils.isEmpty(getGame_code()) ? "" : getGame_code());
        mParams.put("channel_id", getChannel_id());
        // Taken from the clock at each call rather than from the send_time field, so two calls on
        // one object can give different values.
        mParams.put("send_time", System.currentTimeMillis() + "");
        mParams.put("uid", getUid());
        mParams.put("passport", TextUtils.isEmpty(getPassport()) ? "" : getPassport());
        // As with game_code and passport, null or empty gives "", so the value put is never null.
        mParams.put("player_role_id", TextUtils.isEmpty(getPlayer_role_id()) ? "" : getPlayer_role_id());
        // Names may hold spaces or symbols; for example "Lv 10 Hero" becomes "Lv+10+Hero".
        mParams.put("player_role_name", TextUtils.isEmpty(getPlayer_role_name()) ? "" :
                URLEncoder.encode(getPlayer_role_name()));
        mParams.put("player_server_id", TextUtils.isEmpty(getPlayer_server_id()) ? "" : getPlayer_server_id());
        mParams.put("player_server_name", TextUtils.isEmpty(getPlayer_server_name()) ? "" :
                URLEncoder.encode(getPlayer_server_name()));
        // Passed as stored, without the empty-to-"" rule applied to the other role fields.
        mParams.put("player_grade", getPlayer_grade());

        return mParams.toString();
    }
}
