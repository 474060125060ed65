/*
 * Saves one exit configuration as Gson JSON in private SharedPreferences and reads it back. One
 * shared instance is made from the first Context given.
 */
package com.android.suileyoo.opensdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.suileyoo.opensdk.manager.PreferenceHelper;
import com.android.suileyoo.opensdk.moudle.ExitConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 负责关闭提示，处理
 */

public class QuitDataManager {

    private static volatile QuitDataManager sInstance;
    private SharedPreferences mSharedPreferences;
    private static final String PREF_FILE = "sdk_quit_data";
    private static final String KEY_QUIT_DATA = "quit_data";

    private QuitDataManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static QuitDataManager getInstance(Context context) {
        if (sInstance == null) {
            // Locks FloatDataManager.class, the same monitor the other managers here use, so their
            // first creations wait on one another; the Context from the first call wins.
            synchronized (FloatDataManager.class) {
                if (sInstance == null) {
                    sInstance = new QuitDataManager(context);
                }
            }
        }
        return sInstance;
    }

    public void setExitData(ExitConfig exitConfig) {
        // Only null is rejected; unlike the float data, any non-null config overwrites the saved
        // one, even one with empty contents.
        if (exitConfig == null) return;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_QUIT_DATA, new Gson().toJson(exitConfig));
        PreferenceHelper.getInstance().save(editor);
    }

    public ExitConfig getExitData() {
        ExitConfig r = null;
        try {
            String data = mSharedPreferences.getString(KEY_QUIT_DATA, null);
            // With nothing saved, data is null and Gson returns null, so callers get null until
            // setExitData has run; bad JSON is caught and also gives null.
            r = new Gson().fromJson(data, new TypeToken<ExitConfig>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }
}
