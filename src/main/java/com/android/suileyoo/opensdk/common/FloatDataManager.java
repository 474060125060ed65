/*
 * Caches a float configuration as Gson JSON in private SharedPreferences and reads it back. When
 * nothing has been saved, it falls back to a bundled preload.json asset. One shared instance is
 * built from the first Context passed in: setFloatData writes through PreferenceHelper, and
 * getFloatData parses either the stored JSON or the bundled JSON into a FloatConfig.
 */
package com.android.suileyoo.opensdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.android.suileyoo.opensdk.manager.PreferenceHelper;
import com.android.suileyoo.opensdk.moudle.FloatConfig;
import com.android.suileyoo.opensdk.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;

public class FloatDataManager {

    private static volatile FloatDataManager sInstance;
    private SharedPreferences mSharedPreferences;
    private AssetManager mAssetManager;
    private static final String PREF_FILE = "sdk_float_data";
    private static final String KEY_FLOAT_DATA = "float_data";
    private static final String PRELOAD_JSON = "preload.json";

    /**
     * Keeps the preferences and asset manager rather than the Context itself.
     */
    private FloatDataManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        mAssetManager = context.getAssets();
    }

    /**
     * Double-checked locking on the volatile field; the Context from the first call is used and
     * any later one is ignored.
     */
    public static FloatDataManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FloatDataManager.class) {
                if (sInstance == null) {
                    sInstance = new FloatDataManager(context);
                }
            }
        }
        return sInstance;
    }

    public void setFloatData(FloatConfig fc) {
        // Null configs and configs with no items are dropped, so an empty config never replaces a
        // saved one.
        if (fc == null || fc.getItems() == null || fc.getItems().size() == 0) return;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_FLOAT_DATA, new Gson().toJson(fc));
        PreferenceHelper.getInstance().save(editor);
    }

    public FloatConfig getFloatData() {
        FloatConfig r = null;
        try {
            String data = mSharedPreferences.getString(KEY_FLOAT_DATA, null);
            if (data == null) {//returns the default data if never call setFloatData()
                InputStream ins = mAssetManager.open(PRELOAD_JSON);
                data = FileUtils.readInputStream(ins, "UTF-8").toString();
            }
            r = new Gson().fromJson(data, new TypeToken<FloatConfig>() {
            }.getType());
        } catch (Exception e) {
            // Any failure, such as a missing asset or malformed JSON, is printed and null is
            // returned.
            e.printStackTrace();
        }
        return r;
    }

}
