/*
 * Two-value switch, FULL or NONE, passed to Printer.setLogLevel.
 */
package com.android.suileyoo.opensdk.logger;

/**
 * @desc 日志等级
 */
public enum LogLevel {
    FULL,
    NONE
}
