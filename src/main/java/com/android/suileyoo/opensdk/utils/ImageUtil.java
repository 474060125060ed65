/*
 * Downloads a splash image through SDKHttp into one fixed file under the app's files directory,
 * replacing any earlier image. On success it records the URL with SplashManager; on failure it
 * only logs.
 */
package com.android.suileyoo.opensdk.utils;

import android.content.Context;

import com.android.suileyoo.opensdk.common.SplashManager;
import com.android.suileyoo.opensdk.logger.Logger;
import com.android.suileyoo.opensdk.sdk.http.SDKHttp;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;

/**
 * 开屏图片下载
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";
    private static final String SPLASH_IMAGE_NAME = "splash_image";

    public static String getDownloadImagePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + SPLASH_IMAGE_NAME;
    }

    public static void downloadImage(final Context context, final String url, final String adid) {
        // Every download targets the same path, so only the latest image is kept.
        SDKHttp.downloadFile(url, new FileAsyncHttpResponseHandler(new File(getDownloadImagePath(context))) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // Logged under the tag STSDK-ImageUtil through the one-shot tag.
                Logger.t(TAG).i("开屏图片下载成功 adid:" + adid);
                SplashManager.getInstance(context).setAlreadyDownloadSplashUrl(url);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                Logger.t(TAG).e(throwable, "开屏图片下载失败 adid:" + adid);
            }
        });
    }
}
