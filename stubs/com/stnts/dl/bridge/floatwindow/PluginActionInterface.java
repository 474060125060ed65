package com.stnts.dl.bridge.floatwindow;

import android.content.Context;

/**
 * Stand-in for the plugin bridge's action interface (com.stnts.dl), which the plugin's PluginAction implements.
 */
public interface PluginActionInterface {

    void doFloat(Context context, String packageName, FloatItem floatItem);

    void reyunTrack(Context context);
}
