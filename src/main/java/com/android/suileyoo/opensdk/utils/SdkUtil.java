/*
 * Parses a date string with the given pattern using a fresh SimpleDateFormat per call, and throws
 * ParseException on a mismatch.
 */
package com.android.suileyoo.opensdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkUtil {

    public static Date parseDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
    }
}
