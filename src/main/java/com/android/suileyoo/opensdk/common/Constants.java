/*
 * Process-wide static store for SDK state, with fixed version strings and service URLs beside
 * mutable fields such as game id, user id, server, role, channel and device type. Values live only
 * in memory behind getter and setter pairs, so every caller sees the same copy and whatever sets a
 * value must run before code that reads it. Fields start as empty strings, null or "default", and
 * the two times start at 0 until set.
 */
package com.android.suileyoo.opensdk.common;

import com.stnts.dl.utils.LOG;

public class Constants {
    private static String pluginVersionName = "";
    public static final String PLUGINNAME = "stnts_sdk.apk";
    private static String pluginVersionCode = "";
    public static final String SDK_VERSION = "3.0.7";
    public static final String SDK_VERSION_CODE = "17";
    private static String appVersionName = "";
    private static String appVersionCode = "";
    /**
     * TRACK_URL is the only URL that is not final, so it can be reassigned at runtime.
     */
    public static String TRACK_URL = "http://10.0.4.46:8888/?opt=put";
    /**
     * HTTP + HOST + CONTEXTPATH spells out this same value, but each URL is its own literal, so
     * changing HOST does not update URL_API_HOST, CHECK_UPDATE or FLOAT_DATA_URL.
     */
    public static final String URL_API_HOST = "http://ga-api.gamesdk.example/mobile";
    public static final String COUNT_URL = "http://dssp.gamesdk.example";
    private static String gameId = "";
    private static long launchTime = 0;
    private static long exitTime = 0;
    public static final String HOST = "ga-api.gamesdk.example";
    public static final String HTTP = "http://";
    public static final String CONTEXTPATH = "/mobile";
    public static final String CHECK_UPDATE = "http://ga-api.gamesdk.example/mobile/android/plugin_update";
    public static final String FLOAT_DATA_URL = "http://ga-api.gamesdk.example/mobile/android/init";

    public static final String pluginPathTemp = "stnts_temp";

    public static final String pluginPath = "stnts_p";

    /**
     * These stay null until their setters run, unlike the fields above that start as empty
     * strings, so readers must handle null.
     */
    private static String uid;
    private static String serverName;
    private static String serverCode;
    private static String roleName;
    private static String roleGradle;
    /**
     * Channel id starts as "default" rather than null.
     */
    private static String chanelId = "default";
    private static String DeviceType;

    private static int reYunTongjiStatus;

    public static String getPluginVersionName() {
        return pluginVersionName;
    }

    public static void setPluginVersionName(String pluginVersionName) {
        Constants.pluginVersionName = pluginVersionName;
    }

    public static String getPluginVersionCode() {
        return pluginVersionCode;
    }

    public static void setPluginVersionCode(String pluginVersionCode) {
        Constants.pluginVersionCode = pluginVersionCode;
    }

    public static String getAppVersionName() {
        return appVersionName;
    }

    public static void setAppVersionName(String appVersionName) {
        Constants.appVersionName = appVersionName;
    }

    public static String getAppVersionCode() {
        return appVersionCode;
    }

    public static void setAppVersionCode(String appVersionCode) {
        Constants.appVersionCode = appVersionCode;
    }

    public static String getGameId() {
        return gameId;
    }

    public static void setGameId(String gameId) {
        Constants.gameId = gameId;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    public static void setLaunchTime(long launchTime) {
        Constants.launchTime = launchTime;
    }

    public static long getExitTime() {
        return exitTime;
    }

    public static void setExitTime(long exitTime) {
        Constants.exitTime = exitTime;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        Constants.uid = uid;
    }

    public static String getServerName() {
        return serverName;
    }

    public static void setServerName(String serverName) {
        Constants.serverName = serverName;
    }

    public static String getServerCode() {
        return serverCode;
    }

    public static void setServerCode(String serverCode) {
        Constants.serverCode = serverCode;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static void setRoleName(String roleName) {
        Constants.roleName = roleName;
    }

    public static String getRoleGradle() {
        return roleGradle;
    }

    public static void setRoleGradle(String roleGradle) {
        Constants.roleGradle = roleGradle;
    }

    public static String getChanelId() {
        return chanelId;
    }

    public static void setChanelId(String chanelId) {
        Constants.chanelId = chanelId;
    }

    public static String getDeviceType() {
        return DeviceType;
    }

    public static void setDeviceType(String deviceType) {
        DeviceType = deviceType;
        // Logs each new device type under an empty tag.
        LOG.i("", String.format("setDeviceType %s", deviceType));
    }

    public static int getReYunTongjiStatus() {
        return reYunTongjiStatus;
    }

    public static void setReYunTongjiStatus(int reYunTongjiStatus) {
        Constants.reYunTongjiStatus = reYunTongjiStatus;
    }

    /**
     * Parses SDK_VERSION_CODE as an int, so "17" gives 17; if parsing fails the exception is
     * dropped and 1 is returned.
     */
    public static int getSDKVersionCode(){
        int code = 1;
        try {
            code = Integer.valueOf(SDK_VERSION_CODE);
        }catch (Exception e){

        }
        return code;
    }
}
