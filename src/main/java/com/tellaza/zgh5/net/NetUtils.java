/*
 * Performs blocking HTTP requests and returns the response body decoded as UTF-8, or null on any
 * failure after logging the cause. get and post share request; a non-null content turns the call
 * into a POST with that body. Because it blocks, it must run off the main thread.
 */
package com.tellaza.zgh5.net;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {
    private static final String TAG = "NetUtils";

    public static String get(String url) {
        return request(url, null);
    }

    public static String post(String url, String content) {
        return request(url, content);
    }

    private static String request(String url, String content) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Each phase gives up after five seconds instead of waiting indefinitely.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (content != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(content.getBytes("UTF-8"));
                }
            }
            try (InputStream in = conn.getInputStream()) {
                // A status of 400 or above makes getInputStream throw, so error replies also yield
                // null.
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (Exception e) {
            Log.d(TAG, "request " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
