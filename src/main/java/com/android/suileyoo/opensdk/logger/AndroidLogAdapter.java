/*
 * Passes every tag and message unchanged to the android.util.Log method of the same level;
 * Settings creates one as the default adapter, and LoggerPrinter.log picks which method to call
 * from the priority.
 */
package com.android.suileyoo.opensdk.logger;

import android.util.Log;

/**
 * @desc 写入android.util.Log的日志适配器
 */
class AndroidLogAdapter implements LogAdapter {

    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void wtf(String tag, String message) {
        Log.wtf(tag, message);
    }
}
