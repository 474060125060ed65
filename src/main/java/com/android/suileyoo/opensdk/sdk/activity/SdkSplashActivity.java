/*
 * Shows a full-screen splash image for 2500 ms and then hands control to the subclass through
 * onSplashStop, with the subclass also choosing landscape or portrait through isLandscape. The
 * image is the downloaded one when SplashManager reports a download for the current orientation,
 * the file exists at ImageUtil's download path, and SplashManager allows showing it. Otherwise the
 * bundled asset for the orientation is shown. When no downloaded image is ready and splash data
 * exists, a download of the orientation's URL is started. A splash tracking event is then sent.
 */
package com.android.suileyoo.opensdk.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.suileyoo.opensdk.common.ResourceUtil;
import com.android.suileyoo.opensdk.common.SplashManager;
import com.android.suileyoo.opensdk.logger.Logger;
import com.android.suileyoo.opensdk.moudle.SplashBean;
import com.android.suileyoo.opensdk.sdk.track.Tracker;
import com.android.suileyoo.opensdk.utils.FileUtils;
import com.android.suileyoo.opensdk.utils.ImageUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 闪屏页面
 */
public abstract class SdkSplashActivity extends Activity {
    private final String TAG = "SdkSplashActivity";
    /**
     * Activity闪屏页面布局
     */
    private static final String ACTIVITY_SPLASH_LAYOUT = "activity_splash";
    /**
     * 闪屏页面时长
     */
    private static final int SPLASH_TIME = 2500;
    /**
     * 闪屏页面所占ID
     */
    private static final String SPLASH_IMAGE_ID = "splash_image";

    /**
     * 本地竖屏画面路径
     */
    private static final String DEFAULT_SPLASH_IMAGE_PATH_PORTRAIT = "file:///android_asset/splash_portrait.png";
    /**
     * 本地横屏画面路径
     */
    private static final String DEFAULT_SPLASH_IMAGE_PATH_LANDSCAPE = "file:///android_asset/splash_landscape.png";

    private ImageView mSplashImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // When another activity already sits below this one in the task, it closes at once, with
        // no timer, download or tracking.
        if (!isTaskRoot()) {
            finish();
        } else {

            Logger.t(TAG).i("启动了广告页面" + TAG);
            // Must run before setContentView, or Android throws when the window feature is
            // requested.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The layout and view are looked up by name at runtime, so the host app must ship
            // layout "activity_splash" containing an ImageView with id "splash_image".
            setContentView(ResourceUtil.getLayoutId(this, ACTIVITY_SPLASH_LAYOUT));
            mSplashImage = (ImageView) findViewById(ResourceUtil.getId(this, SPLASH_IMAGE_ID));
            SplashBean splashBean = SplashManager.getInstance(this).getSplashData();

            // Both checks must pass: the orientation-specific flag and the file actually being on
            // disk.
            if (SplashManager.getInstance(this).alreadyDownloadSplashImage(isLandscape())
                    && FileUtils.isFileExist(ImageUtil.getDownloadImagePath(this))) {
                if (SplashManager.getInstance(this).canShowDownloadSplashImage()) {
                    Picasso.with(this).load(new File(ImageUtil.getDownloadImagePath(this))).into(mSplashImage);
                } else {
                    loadDefaultSplashImage();
                }
            } else {
                // Only this branch starts a download, so a newly fetched image appears on a later
                // launch while this one shows the asset.
                loadDefaultSplashImage();
                if (splashBean != null) {
                    ImageUtil.downloadImage(this, isLandscape() ? splashBean.getLandscapeSplashUrl() : splashBean.getPortraitSplashUrl(), splashBean.getAdid());

                }
            }
            // The delayed task is never removed, so onSplashStop still runs 2500 ms later even if
            // the activity is closed sooner.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSplashStop();
                }
            }, SPLASH_TIME);

            // Codes 4 and 12 are passed through to Tracker; the ad id is null when there is no
            // splash data.
            Tracker.trackActionEvent(this, 4, 12, splashBean != null ? splashBean.getAdid() : null, null);

        }
    }

    /**
     * 配置SplashActivity是否是横屏的
     *
     * @return true代表横屏，false代表竖屏
     */
    public abstract boolean isLandscape();

    /**
     * 广告结束后的操作
     */
    public abstract void onSplashStop();


    /**
     * 加载默认图片，根据横竖屏
     */
    private void loadDefaultSplashImage() {
        // Chooses the bundled asset that matches the orientation reported by the subclass.
        if (isLandscape()) {
            Picasso.with(this).load(DEFAULT_SPLASH_IMAGE_PATH_LANDSCAPE).into(mSplashImage);
        } else {
            Picasso.with(this).load(DEFAULT_SPLASH_IMAGE_PATH_PORTRAIT).into(mSplashImage);
        }

    }

}
