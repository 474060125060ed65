package com.stnts.dl.utils;

import android.util.Log;

/**
 * Stand-in for the plugin loader's log (com.stnts.dl): writes to android.util.Log when STDLConfigs.LOG is on.
 */
public class LOG {

    public static void i(String tag, String msg) {
        if (STDLConfigs.LOG) {
            Log.i(tag, msg);
        }
    }
}
