/*
 * Mutable record for one loaded plugin package: its file path, parsed PackageInfo, version code
 * and name, and launcher activity and service names. The launcher names have setters but no
 * getters in this class. The version fields are stored apart from PackageInfo, so each one has to
 * be set on its own.
 */
package com.android.suileyoo.opensdk.plugin;

import android.content.pm.PackageInfo;

/**
 * 已加载的插件
 */
public class PluginItem {

    private String pluginPath;
    private PackageInfo packageInfo;
    private String launcherActivityName;
    private String launcherServiceName;
    /**
     * Defaults to 0 until set.
     */
    private int versionCode;
    private String versionName;

    public String getPluginPath() {
        return pluginPath;
    }

    public void setPluginPath(String pluginPath) {
        this.pluginPath = pluginPath;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setLauncherActivityName(String launcherActivityName) {
        this.launcherActivityName = launcherActivityName;
    }

    public void setLauncherServiceName(String launcherServiceName) {
        this.launcherServiceName = launcherServiceName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
