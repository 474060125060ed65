/*
 * Holds the mutable log level and adapter that LoggerPrinter reads on every call, plus a fixed
 * method count of 2; reset restores FULL and a fresh AndroidLogAdapter.
 */
package com.android.suileyoo.opensdk.logger;

/**
 * @desc 日志设置
 */
public final class Settings {

    private final int methodCount = 2;
    private LogLevel logLevel = LogLevel.FULL;
    private LogAdapter logAdapter = new AndroidLogAdapter();

    public int getMethodCount() {
        return methodCount;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * Returns this so calls can chain.
     */
    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogAdapter getLogAdapter() {
        return logAdapter;
    }

    public void reset() {
        logLevel = LogLevel.FULL;
        logAdapter = new AndroidLogAdapter();
    }
}
