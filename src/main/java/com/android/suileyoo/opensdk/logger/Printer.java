/*
 * Logging front end. init fixes a tag and returns Settings. The level calls, json and xml take a
 * message with optional varargs, and log takes a raw priority, tag and throwable.
 */
package com.android.suileyoo.opensdk.logger;

/**
 * @desc 日志打印器接口
 */
public interface Printer {

    Settings init(String tag);

    Settings getSettings();

    void d(String message, Object... args);

    void d(Object object);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    void json(String json);

    void xml(String xml);

    void resetSettings();

    void log(int priority, String tag, String message, Throwable throwable);
    
    /**
     * Returns a Printer, so a tag and method count can be chained before a logging call.
     */
    Printer t(String tag, int methodCount);
    
    void setLogLevel(LogLevel logLevel);
}
