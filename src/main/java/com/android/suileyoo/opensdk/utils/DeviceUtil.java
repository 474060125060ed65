/*
 * Collects app, device, screen and network facts as plain values. Where a package lookup, system
 * service or permission is missing, most methods return 0 or an empty string rather than throwing.
 * Most methods read platform state on each call. getUniquePsuedoID(Context) instead keeps a random
 * identifier through SharePreferenceManager, so it stays the same across calls. getNetworkType and
 * getNetworkTypeResultString share the private getActiveNetworkInfo lookup, which turns any
 * failure into null and so into "no network".
 */
package com.android.suileyoo.opensdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.suileyoo.opensdk.manager.SharePreferenceManager;

import java.util.UUID;

/**
 * 设备信息，缺少权限或服务时返回空字符串
 */
public class DeviceUtil {

    /**
     * Codes returned by getNetworkType; getNetworkTypeResultString switches on them.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备类型：1手机，2平板
     */
    public static int getDeviceType() {
        // Masks out the screen-size bits of the system configuration. LARGE and XLARGE count as
        // tablet (2); SMALL, NORMAL and UNDEFINED count as phone (1).
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    /**
     * 读取application的meta-data
     */
    public static String getMeteData(Context context, String key) {
        try {
            // Without GET_META_DATA the bundle would be null. A missing bundle and a missing key
            // both yield an empty string, and non-string values such as integers come back through
            // toString.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            // The broad catch turns a SecurityException (for example without the phone-state
            // permission) or a null service into an empty string.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 由硬件信息生成的设备编号
     */
    public static String getUniquePsuedoID() {
        // Concatenates six build fields and hashes them into a name-based UUID. Every device with
        // the same build fields yields the same value. getBytes uses the platform default charset.
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(hardware.getBytes()).toString();
    }

    /**
     * 设备编号，首次随机生成后保存
     */
    public static String getUniquePsuedoID(Context context) {
        // The first call creates a random UUID and stores it. Later calls return the stored value,
        // so unlike the hardware-based overload it changes only when that storage is cleared.
        SharePreferenceManager sharePreferenceManager = SharePreferenceManager.getInstance(context);
        String uuid = sharePreferenceManager.getDeviceUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sharePreferenceManager.setDeviceUuid(uuid);
        }
        return uuid;
    }

    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        // Prefers the IMEI and falls back to ANDROID_ID when it is empty, which covers every
        // failure path of getImei.
        return TextUtils.isEmpty(imei) ? getAndroid(context) : imei;
    }

    public static String getAndroid(Context context) {
        // Normalises a null ANDROID_ID to an empty string, matching the class's empty-on-failure
        // convention.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersionCode() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 网络类型：0无网络，1 WIFI，2移动网络
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network can be active but not yet connected; that counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than WIFI, such as ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static String getNetworkTypeResultString(Context context) {
        switch (getNetworkType(context)) {
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_MOBILE:
                // For mobile returns the radio subtype name, such as LTE. It looks the network up
                // again rather than reusing getNetworkType's result.
                return getActiveNetworkInfo(context).getSubtypeName();
            default:
                return "";
        }
    }

    public static String getDefaultScreenDensity(Context context) {
        // Density in dots per inch as text, e.g. "480" on an xxhdpi screen.
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getScreenDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width first, from the current display metrics, so the two numbers swap with orientation,
        // e.g. 1080*1920 in portrait.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getProvidersName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Null is normalised to empty; without a SIM the operator name is usually empty too.
            String name = tm.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            // Returns null on a missing service or any exception, so callers treat failure exactly
            // like having no network.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
