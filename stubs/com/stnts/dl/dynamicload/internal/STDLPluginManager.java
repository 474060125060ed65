package com.stnts.dl.dynamicload.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.stnts.dl.bridge.floatwindow.PluginActionInterface;
import com.stnts.dl.utils.LOG;
import com.stnts.dl.utils.STDLUtils;

import java.util.HashMap;

/**
 * Stand-in for the SDK maker's plugin loader (com.stnts.dl), which no registry serves:
 * it records the packages of the loaded plugin APKs, starts their activities and makes their action class.
 */
public class STDLPluginManager {

    private static final String TAG = "STDLPluginManager";
    private static volatile STDLPluginManager sInstance;
    private final HashMap<String, PackageInfo> mPackagesHolder = new HashMap<>();
    private final Context mContext;

    private STDLPluginManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static STDLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (STDLPluginManager.class) {
                if (sInstance == null) {
                    sInstance = new STDLPluginManager(context);
                }
            }
        }
        return sInstance;
    }

    public PackageInfo loadApk(String dexPath) {
        PackageInfo packageInfo = STDLUtils.getPackageInfo(mContext, dexPath);
        if (packageInfo != null) {
            mPackagesHolder.put(packageInfo.packageName, packageInfo);
        }
        LOG.i(TAG, "loadApk " + dexPath);
        return packageInfo;
    }

    public void startPluginActivity(Context context, STDLIntent dlIntent) {
        if (!mPackagesHolder.containsKey(dlIntent.getPluginPackage())) {
            LOG.i(TAG, "package not loaded: " + dlIntent.getPluginPackage());
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(dlIntent.getPluginPackage(), dlIntent.getPluginClass());
        intent.putExtras(dlIntent);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public PluginActionInterface invokePluginAction(String packageName, String className) {
        if (!mPackagesHolder.containsKey(packageName)) {
            return null;
        }
        try {
            return (PluginActionInterface) mContext.getClassLoader().loadClass(className).newInstance();
        } catch (Exception e) {
            LOG.i(TAG, "invokePluginAction " + e);
            return null;
        }
    }

    public void cleanPackagesHolderMap() {
        mPackagesHolder.clear();
    }
}
