/*
 * Static entry point over one shared LoggerPrinter, which gets the base tag STSDK when the class
 * loads. t() sets a sub-tag for the next message on the calling thread, and setDebug(false)
 * silences all output by setting level NONE.
 */
package com.android.suileyoo.opensdk.logger;

/**
 * @desc 日志入口
 */
public final class Logger {

    private static final String DEFAULT_TAG = "STSDK";

    private static final Printer printer = new LoggerPrinter();

    static {
        printer.init(DEFAULT_TAG);
    }

    private Logger() {
    }

    public static Printer t(String tag) {
        return printer.t(tag, printer.getSettings().getMethodCount());
    }

    public static void i(String message, Object... args) {
        printer.i(message, args);
    }

    public static void setDebug(boolean debug) {
        printer.setLogLevel(debug ? LogLevel.FULL : LogLevel.NONE);
    }
}
