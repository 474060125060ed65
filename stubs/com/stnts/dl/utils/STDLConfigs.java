package com.stnts.dl.utils;

/**
 * Stand-in for the plugin loader's settings (com.stnts.dl): whether LOG writes.
 */
public class STDLConfigs {

    public static boolean LOG = false;
}
