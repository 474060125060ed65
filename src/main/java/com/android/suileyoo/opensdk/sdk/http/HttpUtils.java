/*
 * Performs a blocking HTTP GET with query parameters and returns the body as text. Any exception,
 * including a null params map or Android rejecting network access on the main thread, yields null.
 */
package com.android.suileyoo.opensdk.sdk.http;

import com.android.suileyoo.opensdk.utils.FileUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步的GET请求，失败返回null
 */
public class HttpUtils {

    private static final int TIMEOUT = 15000;

    public static String httpGet(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The first pair gets ? and the rest &; only values are URL-encoded and null
                // becomes empty, e.g. {q=a b} yields url?q=a+b. Pairs follow the map's iteration
                // order.
                query.append(query.length() == 0 ? "?" : "&").append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url + query).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any status except 200, including other 2xx codes, returns null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            return FileUtils.readInputStream(is, "UTF-8").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
