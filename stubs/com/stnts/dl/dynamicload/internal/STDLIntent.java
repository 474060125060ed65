package com.stnts.dl.dynamicload.internal;

import android.content.Intent;

/**
 * Stand-in for the plugin loader's intent (com.stnts.dl): names the plugin's package and activity class.
 */
public class STDLIntent extends Intent {

    private final String mPluginPackage;
    private final String mPluginClass;

    public STDLIntent(String pluginPackage, String pluginClass) {
        mPluginPackage = pluginPackage;
        mPluginClass = pluginClass;
    }

    public String getPluginPackage() {
        return mPluginPackage;
    }

    public String getPluginClass() {
        return mPluginClass;
    }
}
