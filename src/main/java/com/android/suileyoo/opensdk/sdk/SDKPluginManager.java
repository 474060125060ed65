/*
 * Keeps one plugin APK loaded and up to date. init makes sure the plugin directory has content,
 * copying a bundled APK from assets if it does not. It then loads one APK through
 * STDLPluginManager, records its version, tracks the launch and asks the server for an update, in
 * that order. An update is downloaded into the "stnts_temp" directory and its MD5 is checked on a
 * worker thread. The APK is then copied into "stnts_p" and reloaded on the main thread. The
 * singleton shares the application context and the current PluginItem, which each load replaces.
 */
package com.android.suileyoo.opensdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.android.suileyoo.opensdk.common.Constants;
import com.android.suileyoo.opensdk.exception.StException;
import com.android.suileyoo.opensdk.logger.Logger;
import com.android.suileyoo.opensdk.manager.SharePreferenceManager;
import com.android.suileyoo.opensdk.moudle.ResponseItem;
import com.android.suileyoo.opensdk.moudle.Version;
import com.android.suileyoo.opensdk.platform.STSDKCode;
import com.android.suileyoo.opensdk.plugin.FileComparator;
import com.android.suileyoo.opensdk.plugin.PluginItem;
import com.android.suileyoo.opensdk.sdk.http.MyHttpResponseHandler;
import com.android.suileyoo.opensdk.sdk.http.SDKHttp;
import com.android.suileyoo.opensdk.sdk.track.Tracker;
import com.android.suileyoo.opensdk.sdk.track.moudle.ErrType;
import com.android.suileyoo.opensdk.utils.ChannelUtil;
import com.android.suileyoo.opensdk.utils.DeviceUtil;
import com.android.suileyoo.opensdk.utils.FileUtils;
import com.android.suileyoo.opensdk.utils.MD5;
import com.google.gson.reflect.TypeToken;
import com.stnts.dl.dynamicload.internal.STDLPluginManager;
import com.stnts.dl.utils.STDLUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

public class SDKPluginManager {
    private static final String TAG = "SDKPluginManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SDKPluginManager instance;
    /**
     * The plugin from the latest loadPluginFile call, or null if no APK was found; it is read by
     * init's update check and by getPluginItem.
     */
    private PluginItem item = null;

    private Context mContext;

    /**
     * Only the application context is kept, so a passed Activity is not held by the singleton for
     * the life of the process.
     */
    private SDKPluginManager(Context context) {
        mContext = context.getApplicationContext();
    }


    /**
     * The context is used only by the first call; later calls return the same instance whatever
     * context they pass.
     */
    public static SDKPluginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SDKPluginManager.class) {
                if (instance == null) {
                    instance = new SDKPluginManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Throws StException only when the directory was empty or missing and the bundled asset could
     * not be copied.
     */
    public void init(File pluginFile) throws StException {
        Logger.t(TAG).i("初始化插件开始");

        if (!hasPlugin(pluginFile)) {
            copyPlugin();
        }
        // Loading runs even right after a copy, so a fresh install gets the bundled APK before the
        // update check.
        loadPluginFile(pluginFile);

        Tracker.trackeAppLaunch(mContext);
        // Passes the field set by loadPluginFile, so a failed load skips the update request.
        checkUpDate(item, mContext);
    }

    /**
     * 加载插件
     */
    public void loadPluginFile(File pluginFile) {
        Logger.t(TAG).i("加载插件开始");
        // Cleared first so a call that finds no usable APK leaves getPluginItem returning null
        // instead of the old plugin.
        item = null;
        File[] files = pluginFile.listFiles();
        if (files != null && files.length != 0) {
            List<File> listApk = new ArrayList<>();
            for (File file : files) {
                // Only names ending in ".apk" count, so leftover files of other types in the
                // directory are ignored.
                if (file.getAbsolutePath().endsWith(".apk")) {
                    listApk.add(file);
                }
            }

            if (listApk.isEmpty()) {
                Logger.t(TAG).i("sdk插件不存在");
                return;
            }

            // FileComparator's order decides which APK wins, because only the first entry after
            // sorting is loaded.
            Collections.sort(listApk, new FileComparator());

            for (int i = 0; i < listApk.size(); i++) {
                Logger.t(TAG).i("插件列表：" + i + ":" + listApk.get(i).getAbsolutePath());
            }

            File file = listApk.get(0);
            Logger.t(TAG).i("正在加载插件：" + file.getAbsolutePath());
            item = new PluginItem();
            item.setPluginPath(file.getAbsolutePath());
            // If the archive cannot be parsed the package info is null, and item stays set but
            // with no version, which checkUpDate treats as a failed load.
            item.setPackageInfo(STDLUtils.getPackageInfo(mContext, item.getPluginPath()));

            if (item.getPackageInfo() != null) {
                // The first declared activity and service are taken as the launch targets; a
                // plugin with none leaves those names unset.
                if (item.getPackageInfo().activities != null && item.getPackageInfo().activities.length > 0) {
                    item.setLauncherActivityName(item.getPackageInfo().activities[0].name);
                }
                if (item.getPackageInfo().services != null && item.getPackageInfo().services.length > 0) {
                    item.setLauncherServiceName(item.getPackageInfo().services[0].name);
                }

                item.setVersionCode(item.getPackageInfo().versionCode);
                item.setVersionName(item.getPackageInfo().versionName);

                // The APK is registered with the dynamic loader only after its package info was
                // read without error.
                STDLPluginManager.getInstance(mContext).loadApk(item.getPluginPath());

                // Stored as a string in Constants and as a number in preferences; for example
                // versionCode 12 becomes "12".
                Constants.setPluginVersionCode(item.getVersionCode() + "");
                Constants.setPluginVersionName(item.getVersionName());
                SharePreferenceManager.getInstance(mContext).setPluginVersionCode(item.getVersionCode());
                SharePreferenceManager.getInstance(mContext).setPluginVersionName(item.getVersionName());
                Logger.t(TAG).i("加载插件完成，插件版本是：" + String.format("%s_%s", item.getVersionName(), item
                        .getVersionCode()));
                // Float data is requested after every successful load, including reloads that
                // follow an update.
                requestFloatData(mContext);
            }
        } else {
            Logger.t(TAG).i("sdk插件不存在");
        }
    }

    public PluginItem getPluginItem() {
        return item;
    }

    /**
     * 检查插件目录是否有插件
     *
     * @return true 插件存在  false 插件不存在
     */
    private boolean hasPlugin(File pluginFile) {
        // A missing or null directory counts as having no plugin, so init falls back to copying
        // the asset.
        if (pluginFile == null || !pluginFile.exists()) {
            return false;
        } else {
            File[] files = pluginFile.listFiles();
            return files.length != 0;
        }
    }

    /**
     * 拷贝插件
     */
    private void copyPlugin() throws StException {
        // The asset always goes to "stnts_p" under the name "stnts_sdk.apk", whatever directory
        // init was given.
        File pluginFile = mContext.getDir("stnts_p", Context.MODE_PRIVATE);
        String str = pluginFile.getAbsolutePath() + File.separator + "stnts_sdk.apk";

        try {
            InputStream file = mContext.getAssets().open("stnts_sdk.apk");
            FileUtils.writeFile(str, file);
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new StException("asset目录下没有stnts_sdk.apk文件", STSDKCode.CODE_INIT_FAIL, e);
        }
    }


    /**
     * 检查更新，判断是否有新的插件
     */
    private void checkUpDate(PluginItem item, final Context context) {
        // Version code 0 is read as a failed load, so no update request is sent for an unparsed
        // APK.
        if (item == null || item.getVersionCode() == 0) {
            Logger.t(TAG).i("插件加载失败");

        } else {
            // An empty channel is sent as "default"; the device IMEI, plugin and SDK version codes
            // and the host package name go with the request.
            SDKHttp.getUpdate(context, DeviceUtil.getImei(mContext), item.getVersionCode(), Constants.SDK_VERSION_CODE, TextUtils
                            .isEmpty(ChannelUtil.getChannel(context)) ?
                            "default" : ChannelUtil.getChannel(mContext), mContext.getPackageName(),
                    new MyHttpResponseHandler<ResponseItem<Version>>(new TypeToken<ResponseItem<Version>>() {
                    }.getType(), mContext) {

                        @Override
                        protected void onSuccessResponse(ResponseItem<Version> response) {
                            try {
                                if (response.isSuccess()) {
                                    Version version = response.getData();

                                    // The update flag is saved before the download starts, so it
                                    // is recorded even if the download later fails.
                                    SharePreferenceManager.getInstance(mContext).setPluginVersionState(version
                                            .getUpdate());
                                    // download ignores a Version with no plugin or no URL, so "no
                                    // update" needs no branch here.
                                    download(version);
                                } else {
                                    Tracker.trackErrorInfo(context, "checkUpDate", "检查更新失败", ErrType
                                            .DATA_ERROR.getName(), TAG);
                                }

                            } catch (Exception e) {
                                Tracker.trackErrorInfo(context, "checkUpDate", e.toString(), ErrType
                                        .DATA_ERROR.getName(), TAG);
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                                error) {
                            // The parent handler runs first; the failure is then reported to the
                            // tracker under "checkUpDate".
                            super.onFailure(statusCode, headers, responseBody, error);
                            Tracker.trackErrorInfo(context, "checkUpDate", error.toString(), ErrType.DATA_ERROR
                                    .getName(), TAG);
                        }
                    });
        }
    }


    /**
     * A null version, a null plugin or an empty URL makes this a no-op with no log line and no
     * callback.
     */
    public void download(final Version version) {
        if (version == null || version.getPlugin() == null || TextUtils.isEmpty(version.getPlugin().getUrl())) {
        } else {
            // The download goes into the separate temp directory so an unchecked file is never
            // picked up by loadPluginFile.
            final File pluginFile = mContext.getDir("stnts_temp", Context.MODE_PRIVATE);

            Logger.t(TAG).i("download start");
            SDKHttp.downloadFile(version.getPlugin().getUrl(), new FileAsyncHttpResponseHandler(pluginFile,
                    false) {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                      File file) {
                    Logger.t(TAG).e(throwable, "download fail");
                    Tracker.trackErrorInfo(mContext, "downloadFile", throwable.getMessage(), ErrType
                            .DATA_ERROR
                            .getName(), TAG);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, final File file) {
                    Logger.t(TAG).i("download success");
                    if (file != null) {
                        // Hashing and copying a whole APK is file I/O, so it runs on its own
                        // thread instead of the HTTP callback thread.
                        new Thread() {
                            public void run() {
                                String fileMd5 = MD5.MD5File(file.getAbsolutePath());

                                Logger.t(TAG).i("download plugin file md5:" + fileMd5);
                                Logger.t(TAG).i("download plugin server md5:" + version.getPlugin().getMd5());

                                if (TextUtils.isEmpty(fileMd5)) {
                                    Logger.t(TAG).i("插件md5校验失败");
                                    delete();
                                } else if (fileMd5.equalsIgnoreCase(version.getPlugin().getMd5())) {
                                    Logger.t(TAG).i("插件md5校验成功");
                                    final File pluginFile = mContext.getDir("stnts_p", Context
                                            .MODE_PRIVATE);
                                    Logger.t(TAG).i("拷贝临时文件到正式目录");
                                    String fileName = file.getName();
                                    // loadPluginFile only picks up ".apk" names, so a download
                                    // named "plugin" is copied as "plugin.apk".
                                    if (!fileName.endsWith(".apk")) {
                                        fileName = fileName + ".apk";
                                    }
                                    FileUtils.copyFile(file.getAbsolutePath(), pluginFile.getAbsolutePath() +
                                            File.separator + fileName);
                                    // The temp copy is removed on every outcome, pass or fail, so
                                    // the next download starts with an empty temp directory.
                                    delete();

                                    // The reload is posted to the main looper so the loader and
                                    // the item field are changed on the main thread, not the
                                    // worker.
                                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Cached package holders are cleared before the reload
                                            // so the loader does not keep the old APK's entries.
                                            STDLPluginManager.getInstance(mContext).cleanPackagesHolderMap();
                                            loadPluginFile(pluginFile);
                                        }
                                    });
                                } else {
                                    Logger.t(TAG).i("插件md5校验失败");
                                    delete();
                                }
                            }
                        }.start();
                    }
                }
            });
        }
    }

    /**
     * 删除临时目录下的文件
     */
    private void delete() {
        // getDir creates the directory if needed, so it exists here and the else branch is reached
        // only if that creation fails.
        File tempFile = mContext.getDir("stnts_temp", Context.MODE_PRIVATE);
        Logger.t(TAG).i("开始删除临时文件:" + tempFile.getAbsolutePath());
        Logger.t(TAG).i("开始删除临时文件:文件是否存在:" + tempFile.exists());

        if (tempFile != null && tempFile.exists()) {
            File[] files = tempFile.listFiles();
            Logger.t(TAG).i("开始删除临时文件,临时文件个数:" + files.length);
            List<File> listFiles = new ArrayList<File>();

            // Every file in the temp directory is deleted, not only the last download;
            // subdirectories would not be removed by File.delete.
            Collections.addAll(listFiles, files);
            if (listFiles != null) {
                for (int i = 0; i < listFiles.size(); i++) {
                    Logger.t(TAG).i("删除临时文件:" + listFiles.get(i).getAbsolutePath());
                    listFiles.get(i).delete();
                }
            }
        } else {
            Logger.t(TAG).i("开始删除临时文件:没有临时文件");
        }
    }

    /**
     * Called only after a plugin has loaded, so the float data request always follows a known
     * plugin version.
     */
    private void requestFloatData(Context context) {
        SDKHttp.getFloatData(context);
    }

}
