/*
 * Formats messages and hands them to the LogAdapter held in its Settings. Each level method
 * funnels into the private log, which takes and clears the thread's one-shot tag from t(), formats
 * only when arguments are given, and builds the final tag. The public log then checks the level,
 * appends any stack trace and dispatches by priority. One Settings object is created per printer
 * and shared by every caller.
 */
package com.android.suileyoo.opensdk.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 日志打印器
 */
final class LoggerPrinter implements Printer {

    private static final int JSON_INDENT = 2;

    private String tag;
    private final Settings settings = new Settings();
    /**
     * Per thread, so a tag set by t() on one thread never labels another thread's message.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    @Override
    public Settings init(String tag) {
        this.tag = tag;
        return settings;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public Printer t(String tag, int methodCount) {
        // A null tag leaves any tag already pending for this thread in place.
        if (tag != null) {
            localTag.set(tag);
        }
        return this;
    }

    @Override
    public void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void d(Object object) {
        log(Log.DEBUG, null, String.valueOf(object));
    }

    @Override
    public void e(String message, Object... args) {
        e(null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    @Override
    public void v(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    @Override
    public void json(String json) {
        try {
            // Null and blank input both end at the Invalid Json branch.
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                // Re-serialized with 2-space indentation, so a one-line object prints as an
                // indented multi-line block at debug level.
                d(new JSONObject(trimmed).toString(JSON_INDENT));
            } else if (trimmed.startsWith("[")) {
                d(new JSONArray(trimmed).toString(JSON_INDENT));
            } else {
                e("Invalid Json");
            }
        } catch (JSONException e) {
            // Logs the wrapped cause's message when the parser set one, otherwise the exception's
            // own message.
            e(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
        }
    }

    @Override
    public void xml(String xml) {
        d(xml);
    }

    @Override
    public void resetSettings() {
        settings.reset();
    }

    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        // Checked first, so at NONE not even the stack trace string is built.
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        if (throwable != null) {
            // For example, message "fail" with an IOException becomes "fail :
            // java.io.IOException..." followed by the trace lines.
            message = message + " : " + Log.getStackTraceString(throwable);
        }
        LogAdapter adapter = settings.getLogAdapter();
        switch (priority) {
            case Log.DEBUG:
                adapter.d(tag, message);
                break;
            case Log.WARN:
                adapter.w(tag, message);
                break;
            case Log.ERROR:
                adapter.e(tag, message);
                break;
            case Log.VERBOSE:
                adapter.v(tag, message);
                break;
            case Log.ASSERT:
                adapter.wtf(tag, message);
                break;
            // Log.INFO and any unrecognised priority both land here.
            default:
                adapter.i(tag, message);
                break;
        }
    }

    @Override
    public void setLogLevel(LogLevel logLevel) {
        settings.logLevel(logLevel);
    }

    private void log(int priority, Throwable throwable, String message, Object... args) {
        String tag = localTag.get();
        // Removed before logging so the sub-tag applies to exactly one message, even when the
        // level is NONE and nothing is written.
        localTag.remove();
        // Without args the message is used as-is, so a literal % is kept; with args a malformed
        // pattern makes String.format throw.
        String text = args == null || args.length == 0 ? message : String.format(message, args);
        // For example, after t("Pay") the tag is STSDK-Pay; the following call falls back to plain
        // STSDK.
        log(priority, tag == null ? this.tag : this.tag + "-" + tag, text, throwable);
    }
}
