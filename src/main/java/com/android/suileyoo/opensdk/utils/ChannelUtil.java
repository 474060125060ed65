/*
 * Returns whatever DeviceUtil.getMeteData gives for the manifest meta-data key STNTS_CHANNEL,
 * unchanged.
 */
package com.android.suileyoo.opensdk.utils;

import android.content.Context;

/**
 * 渠道号，读取AndroidManifest.xml中的STNTS_CHANNEL，没有返回空字符串
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "STNTS_CHANNEL";

    public static String getChannel(Context context) {
        return DeviceUtil.getMeteData(context, CHANNEL_KEY);
    }
}
