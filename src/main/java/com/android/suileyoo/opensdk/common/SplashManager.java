/*
 * Persists splash screen data and the URL of the last downloaded splash image in private
 * SharedPreferences. It answers whether the recorded image matches the current data and whether
 * now falls inside the display window. Both checks read the stored SplashBean, so setSplashData
 * must run first, and setAlreadyDownloadSplashUrl records a finished download. One shared instance
 * comes from the first Context given.
 */
package com.android.suileyoo.opensdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.suileyoo.opensdk.manager.PreferenceHelper;
import com.android.suileyoo.opensdk.moudle.SplashBean;
import com.android.suileyoo.opensdk.utils.SdkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

public class SplashManager {

    private static volatile SplashManager sInstance;
    private SharedPreferences mSharedPreferences;
    private static final String PREF_FILE = "sdk_splash_data";
    private static final String KEY_SPLASH_DATA = "splash_data";
    private static final String KEY_ALREADY_DOWNLOAD_SPLASH_URL = "already_download_splash_url";

    private SplashManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static SplashManager getInstance(Context context) {
        if (sInstance == null) {
            // Same FloatDataManager.class lock as the other managers; later Contexts are ignored.
            synchronized (FloatDataManager.class) {
                if (sInstance == null) {
                    sInstance = new SplashManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 调用这个函数之前必须调用setSplashData()，写入有效的开屏数据才能用来判断数据是否被下载
     */
    public boolean alreadyDownloadSplashImage(boolean isLandscape) {
        SplashBean sb = getSplashData();
        if (sb == null) {
            return false;
        } else {
            // Picks the URL for the orientation and compares it with the recorded one;
            // TextUtils.equals treats two nulls as equal, so saved data with no landscape URL and
            // no recorded download gives true.
            String url = isLandscape ? sb.getLandscapeSplashUrl() : sb.getPortraitSplashUrl();
            return TextUtils.equals(url, getAlreadyDownloadSplashUrl());
        }
    }

    /**
     * 当前时间是否在开屏图片的有效展示时间内
     */
    public boolean canShowDownloadSplashImage() {
        boolean ok = false;
        try {
            SplashBean sb = getSplashData();
            Date now = new Date();
            // With no saved data sb is null and this call throws; that and any other exception in
            // the block is printed and leaves ok false.
            Date start = SdkUtil.parseDate(sb.getStartDate(), "yyyy-MM-dd HH:mm:ss");
            Date end = SdkUtil.parseDate(sb.getEndDate(), "yyyy-MM-dd HH:mm:ss");
            // Both ends are exclusive: with start 10:00:00 and end 12:00:00, 11:00:00 gives true,
            // while exactly 10:00:00 or 12:00:00 gives false.
            ok = (now.getTime() > start.getTime() && now.getTime() < end.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

    public void setSplashData(SplashBean splashBean) {
        // Null is ignored, so the last saved data stays.
        if (splashBean == null) return;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_SPLASH_DATA, new Gson().toJson(splashBean));
        PreferenceHelper.getInstance().save(editor);
    }

    public SplashBean getSplashData() {
        SplashBean r = null;
        try {
            String data = mSharedPreferences.getString(KEY_SPLASH_DATA, null);
            // No saved data returns null without calling Gson.
            if (data == null)
                return r;
            r = new Gson().fromJson(data, new TypeToken<SplashBean>() {
            }.getType());
        } catch (Exception e) {
            // Malformed JSON is printed and null is returned.
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Records the URL whose image has been downloaded; alreadyDownloadSplashImage compares the
     * current URL against this value.
     */
    public void setAlreadyDownloadSplashUrl(String url) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_ALREADY_DOWNLOAD_SPLASH_URL, url);
        PreferenceHelper.getInstance().save(editor);
    }

    public String getAlreadyDownloadSplashUrl() {
        // Null until a URL has been recorded.
        return mSharedPreferences.getString(KEY_ALREADY_DOWNLOAD_SPLASH_URL, null);
    }

}
