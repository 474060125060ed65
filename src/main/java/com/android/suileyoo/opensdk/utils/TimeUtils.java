/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss, using a new formatter each call.
 */
package com.android.suileyoo.opensdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getNowString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
