package com.android.suileyoo.opensdk.logger;

/**
 * @desc 日志设置
 */
public final class Settings {

    private int methodCount = 2;
    private LogLevel logLevel = LogLevel.FULL;
    private LogAdapter logAdapter = new AndroidLogAdapter();

    public int getMethodCount() {
        return methodCount;
    }

    public Settings methodCount(int methodCount) {
        this.methodCount = methodCount;
        return this;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogAdapter getLogAdapter() {
        return logAdapter;
    }

    public void reset() {
        methodCount = 2;
        logLevel = LogLevel.FULL;
        logAdapter = new AndroidLogAdapter();
    }
}
