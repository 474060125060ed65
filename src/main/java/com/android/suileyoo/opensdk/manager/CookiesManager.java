/*
 * Lazily creates one process-wide wrapper around a loopj PersistentCookieStore, using
 * double-checked locking on a volatile field; removeAllCookies empties that store.
 */
package com.android.suileyoo.opensdk.manager;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;

/**
 * 网络请求的cookie
 */
public class CookiesManager {

    private static volatile CookiesManager sInstance;
    private PersistentCookieStore mCookieStore;

    private CookiesManager(Context context) {
        // The application context is kept, so the store does not hold on to an Activity passed in.
        mCookieStore = new PersistentCookieStore(context.getApplicationContext());
    }

    public static CookiesManager getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        if (sInstance == null) {
            synchronized (CookiesManager.class) {
                if (sInstance == null) {
                    sInstance = new CookiesManager(context);
                }
            }
        }
        return sInstance;
    }

    public void removeAllCookies() {
        mCookieStore.clear();
    }
}
