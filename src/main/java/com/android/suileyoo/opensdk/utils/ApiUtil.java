/*
 * Turns a parameter map into key-sorted k=v pairs joined by &, raw for signing or URL-encoded for
 * a query string.
 */
package com.android.suileyoo.opensdk.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口参数签名与拼接
 */
public class ApiUtil {

    /**
     * 参数按key排序，k=v以&连接，末尾加上密钥，取MD5
     */
    public static String buildMd5Sign(Map<String, Object> params, String secret) {
        // For example, {b=2, a=1} with secret s hashes "a=1&b=2s".
        return MD5.md5(join(params, false) + secret);
    }

    public static String CreateUrlString(Map<String, Object> params) {
        return join(params, true);
    }

    private static String join(Map<String, Object> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // A null value becomes the text null; a null key makes TreeMap throw.
            String value = String.valueOf(entry.getValue());
            sb.append(entry.getKey()).append("=").append(encode ? URLEncoder.encode(value, StandardCharsets.UTF_8) : value);
        }
        return sb.toString();
    }
}
