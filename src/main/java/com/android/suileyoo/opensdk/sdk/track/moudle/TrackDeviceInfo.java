/*
 * Adds hardware and network details to the base report, all read at construction. ANDROID_ID comes
 * from the secure settings; board, model and manufacturer come from Build; brand, device id, IMEI,
 * OS version and network type come through DeviceUtil; dev_type comes from Constants. The two
 * constructors differ only in where the IMEI comes from. Subclasses inherit these values and pick
 * which ones to send in their own toString, while this class's toString emits a separate device
 * profile.
 */
package com.android.suileyoo.opensdk.sdk.track.moudle;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.android.suileyoo.opensdk.common.Constants;
import com.android.suileyoo.opensdk.moudle.Params;
import com.android.suileyoo.opensdk.utils.DeviceUtil;

/**
 * Description: 设备信息
 * <p>
 */
public class TrackDeviceInfo extends TrackBaseInfo {

    private String dev_id;  // 设备编号
    private String sys_v; // 操作系统版本
    private String dev_brand; // 手机品牌
    private String dev_board; // 主板
    private String manufacturer; // 厂商
    private String dev_model; // 机型
    private String android_id; // AndroidID
    /**
     * Either looked up through DeviceUtil or passed in by the caller, depending on the
     * constructor.
     */
    private String imei;
    /**
     * Read from Constants; subclass reports send this value under dev_type.
     */
    private String dev_type;
    private String mobile_type; // 设备类型，1:Android
    /**
     * Network type as text, captured once at construction.
     */
    private String net_type;

    public TrackDeviceInfo(Context context) {
        // The superclass constructor runs first, so the base fields are set before any device
        // lookup.
        super(context);
        // Settings.Secure.getString returns null when the setting has no value.
        setAndroid_id(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        setDev_board(Build.BOARD);
        setDev_brand(DeviceUtil.getDeviceBrand());
        setDev_id(DeviceUtil.getUniquePsuedoID(context));
        setDev_model(Build.MODEL);
        setImei(DeviceUtil.getImei(context));
        setManufacturer(Build.MANUFACTURER);
        setSys_v(DeviceUtil.getSystemVersionCode());
        setMobile_type("1"); // android==1
        // Prefixing "" converts the returned network type to its string form.
        setNet_type("" + DeviceUtil.getNetworkType(context));
        setDev_type(Constants.getDeviceType());
    }
    /**
     * Lets a caller that already holds the IMEI pass it in, so DeviceUtil.getImei is not called.
     */
    public TrackDeviceInfo(Context context, String imei) {
        super(context);
        setAndroid_id(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        setDev_board(Build.BOARD);
        setDev_brand(DeviceUtil.getDeviceBrand());
        setDev_id(DeviceUtil.getUniquePsuedoID(context));
        setDev_model(Build.MODEL);
        setImei(imei);
        setManufacturer(Build.MANUFACTURER);
        setSys_v(DeviceUtil.getSystemVersionCode());
        setMobile_type("1"); // android==1
        setNet_type("" + DeviceUtil.getNetworkType(context));
        setDev_type(Constants.getDeviceType());
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getSys_v() {
        return sys_v;
    }

    public void setSys_v(String sys_v) {
        this.sys_v = sys_v;
    }

    public String getDev_brand() {
        return dev_brand;
    }

    public void setDev_brand(String dev_brand) {
        this.dev_brand = dev_brand;
    }

    public String getDev_board() {
        return dev_board;
    }

    public void setDev_board(String dev_board) {
        this.dev_board = dev_board;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getDev_model() {
        return dev_model;
    }

    public void setDev_model(String dev_model) {
        this.dev_model = dev_model;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDev_type() {
        return dev_type;
    }

    public void setDev_type(String dev_type) {
        this.dev_type = dev_type;
    }

    public String getMobile_type() {
        return mobile_type;
    }

    public void setMobile_type(String mobile_type) {
        this.mobile_type = mobile_type;
    }

    public String getNet_type() {
        return net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    @Override
    public String toString() {
        Params mParams = new Params();
        mParams.put("dev_id", getDev_id());
        // Here dev_type carries the fixed text "android", not the dev_type field that the subclass
        // reports send.
        mParams.put("dev_type", "android");
        mParams.put("sys_v", getSys_v());
        mParams.put("dev_brand", getDev_brand());
        mParams.put("dev_board", getDev_board());
        mParams.put("manufacturer", getManufacturer());
        mParams.put("dev_model", getDev_model());
        mParams.put("android_id", getAndroid_id());
        mParams.put("imei", getImei());
        // idfa is always sent empty from this class.
        mParams.put("idfa", "");

        return mParams.toString();
    }
}
