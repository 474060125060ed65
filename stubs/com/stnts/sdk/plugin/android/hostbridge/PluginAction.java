package com.stnts.sdk.plugin.android.hostbridge;

import android.content.Context;
import android.util.Log;

import com.android.suileyoo.opensdk.common.Config;
import com.stnts.dl.bridge.floatwindow.FloatItem;
import com.stnts.dl.bridge.floatwindow.PluginActionInterface;
import com.stnts.dl.dynamicload.internal.STDLIntent;
import com.stnts.dl.dynamicload.internal.STDLPluginManager;

/**
 * Stand-in for the action class of the plugin APK stnts_sdk.apk (the maker's pages are not rebuilt):
 * a float item opens the plugin's HtmlActivity on its address; the ReYun ad tracking is only logged.
 */
public class PluginAction implements PluginActionInterface {

    @Override
    public void doFloat(Context context, String packageName, FloatItem floatItem) {
        STDLIntent intent = new STDLIntent(packageName, Config.HTML_ACTIVITY_CLASS_NAME);
        intent.putExtra(Config.HTML_URL, floatItem.getValue());
        STDLPluginManager.getInstance(context).startPluginActivity(context, intent);
    }

    @Override
    public void reyunTrack(Context context) {
        Log.i("PluginAction", "reyunTrack " + context.getPackageName());
    }
}
