/*
 * Process-wide singleton that owns at most one FloatViewV2. showFloat creates the view only when
 * none exists, and destoryFloat removes it and clears the reference so a later showFloat can build
 * a new one.
 */
package com.android.suileyoo.opensdk.view;

import android.app.Activity;

/**
 * 管理唯一的浮标FloatViewV2
 */
public class FloatManagerV2 {

    private static volatile FloatManagerV2 sInstance;
    private FloatViewV2 mFloatView;

    public static FloatManagerV2 getInstance() {
        if (sInstance == null) {
            synchronized (FloatManagerV2.class) {
                if (sInstance == null) {
                    sInstance = new FloatManagerV2();
                }
            }
        }
        return sInstance;
    }

    public void showFloat(Activity activity) {
        // A later call with another Activity is ignored while a view exists.
        if (mFloatView == null) {
            mFloatView = new FloatViewV2(activity);
        }
    }

    public void destoryFloat() {
        if (mFloatView != null) {
            mFloatView.removeFloatView();
            mFloatView = null;
        }
    }
}
