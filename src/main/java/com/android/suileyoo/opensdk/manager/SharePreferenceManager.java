/*
 * Process-wide singleton that keeps SDK state in one private preferences file: device id, launch
 * time, user id, app credentials, first-open flags, plugin and SDK versions, and per-item
 * timestamps. Every setter opens a fresh editor, puts one value and hands it to PreferenceHelper,
 * which applies or commits depending on the platform level. Getters read from the same
 * SharedPreferences object, so a value just applied is already visible to them. Defaults differ by
 * key: most strings fall back to null, while the app key and first-open flags fall back to an
 * empty string. Numbers fall back to 0, except the plugin version state, which falls back to 1.
 */
package com.android.suileyoo.opensdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceManager {

    /**
     * Name of the private file shared by every key below. Renaming it would leave values already
     * stored under the old name unreachable.
     */
    private static final String PREF_FILE = "st_sdk";

    private static final String KEY_DEVICE_UUID = "device_uuid";
    private static final String KEY_LAUNCH_TIME = "launch_time";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_APP_SECRET = "app_secret";
    private static final String KEY_GAME_ID = "st_game_id";
    private static final String KEY_APP_KEY = "app_key";
    private static final String KEY_FIRST_OPEN = "st_FIRST_OPEN";
    private static final String KEY_FIRST_OPEN_REYUN = "st_FIRST_OPEN_REYUN";

    private static final String KEY_PLUGIN_VERSION_STATE = "plugin_version_state";

    private static final String KEY_SDK_VERSION = "sdk_version";
    private static final String KEY_PLUGIN_VERSION_CODE = "plugin_version_code";
    private static final String KEY_PLUGIN_VERSION_NAME = "plugin_version_name";

    private static final String KEY_REYUN_TONGJI_STATUS = "reyun_tongji_status";
    
    /**
     * Opened once in the constructor and reused by every getter and setter.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SharePreferenceManager sInstance;

    private SharePreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * The unlocked null test skips the lock once an instance exists. The second test inside the
     * lock stops two threads that both saw null from each building one. Only the first caller's
     * context is used; later contexts are ignored.
     */
    public static SharePreferenceManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharePreferenceManager.class) {
                if (sInstance == null) {
                    sInstance = new SharePreferenceManager(context);
                }
            }
        }
        return sInstance;
    }

    public void setDeviceUuid(String deviceUuid) {
        // Same steps in every setter: a new editor, one put, then a save through PreferenceHelper.
        // Without that save, the put would never reach the file.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_DEVICE_UUID, deviceUuid);
        PreferenceHelper.getInstance().save(editor);
    }

    public String getDeviceUuid() {
        // null means no id has been stored yet.
        String deviceUuid = mSharedPreferences.getString(KEY_DEVICE_UUID, null);
        return deviceUuid;
    }

    public void setLaunchTime(long launchTime) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(KEY_LAUNCH_TIME, launchTime);
        PreferenceHelper.getInstance().save(editor);
    }

    public long getLaunchTime() {
        // Returns 0 when no launch time has been saved, so callers can treat 0 as never set.
        long launchTime = mSharedPreferences.getLong(KEY_LAUNCH_TIME, 0);
        return launchTime;
    }

    public void setUserId(String userId) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_USER_ID, userId);
        PreferenceHelper.getInstance().save(editor);
    }

    public String getUserId() {
        String userId = mSharedPreferences.getString(KEY_USER_ID, null);
        return userId;
    }

    public void setAppSecret(String appSecret) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_APP_SECRET, appSecret);
        PreferenceHelper.getInstance().save(editor);
    }

    public String getAppSecret() {
        String appSecret = mSharedPreferences.getString(KEY_APP_SECRET, null);
        return appSecret;
    }


    public void setGameId(String gameId) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_GAME_ID, gameId);
        PreferenceHelper.getInstance().save(editor);
    }

    public String getGameId() {
        String gameId = mSharedPreferences.getString(KEY_GAME_ID, null);
        return gameId;
    }

    /**
     * 设置key
     */
    public void setAppKey(String appKey) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_APP_KEY, appKey);
        PreferenceHelper.getInstance().save(editor);
    }

    /**
     * 获取key
     */
    public String getAppKey() {
        // Unlike most string getters here, this falls back to an empty string rather than null.
        return mSharedPreferences.getString(KEY_APP_KEY, "");
    }

    /**
     * @desc 设置是否第一次进入游戏
     */
    public void setFirstOpenFlag(String is) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_FIRST_OPEN, is);
        PreferenceHelper.getInstance().save(editor);
    }

    /**
     * @desc 获取是否第一次进入游戏，默认返回空字符串
     */
    public String getFirstOpenFlag() {
        return mSharedPreferences.getString(KEY_FIRST_OPEN, "");
    }

    /**
     * @desc 设置是否第一次进入游戏
     */
    public void setFirstOpenREYUNFlag(String is) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_FIRST_OPEN_REYUN, is);
        PreferenceHelper.getInstance().save(editor);
    }

    /**
     * @desc 获取是否第一次进入游戏，默认返回空字符串
     */
    public String getFirstOpenREYUNFlag() {
        return mSharedPreferences.getString(KEY_FIRST_OPEN_REYUN, "");
    }
    public void setPluginVersionState(int state){
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.putInt(KEY_PLUGIN_VERSION_STATE,state);
        PreferenceHelper.getInstance().save(editor);
    }
    public int getPluginVersionState() {
        // Defaults to 1 rather than 0, so an unset state reads the same as an explicit 1.
        return mSharedPreferences.getInt(KEY_PLUGIN_VERSION_STATE,1);
    }

    public void setSdkVersion(String version) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_SDK_VERSION, version);
        PreferenceHelper.getInstance().save(editor);
    }

    public String getSdkVersion() {
        String sdkVersion = mSharedPreferences.getString(KEY_SDK_VERSION, null);
        return sdkVersion;
    }

    public void setPluginVersionCode(int pluginVersionCode) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_PLUGIN_VERSION_CODE, pluginVersionCode);
        PreferenceHelper.getInstance().save(editor);
    }

    public int getPluginVersionCode() {
        // Returns 0 when no plugin version code has been stored.
        int pluginVersionCode = mSharedPreferences.getInt(KEY_PLUGIN_VERSION_CODE, 0);
        return pluginVersionCode;
    }

    public void setPluginVersionName(String pluginVersionName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_PLUGIN_VERSION_NAME, pluginVersionName);
        PreferenceHelper.getInstance().save(editor);
    }

    public String getPluginVersionName() {
        String pluginVersionName = mSharedPreferences.getString(KEY_PLUGIN_VERSION_NAME, null);
        return pluginVersionName;
    }


    /**
     * floatKey is chosen by the caller and shares the file with the fixed keys above. It must not
     * match one that holds a string or int, since that key's typed getter would then throw
     * ClassCastException.
     */
    public void setFloatItemRedSpotHideTime(String floatKey, long clickFloatItemTime){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(floatKey, clickFloatItemTime);
        PreferenceHelper.getInstance().save(editor);
    }

    public long getFloatItemRedSpotHideTime(String floatKey){
        // Returns 0 when nothing has been stored under this key.
        return mSharedPreferences.getLong(floatKey,0);
    }

    public void setReYunTongjiStatus(int reyun_tongji_status){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_REYUN_TONGJI_STATUS, reyun_tongji_status);
        PreferenceHelper.getInstance().save(editor);
    }

    public int getReYunTongjiStatus(){
        // Returns 0 when the status was never set.
        return mSharedPreferences.getInt(KEY_REYUN_TONGJI_STATUS,0);
    }
}
