/*
 * Computes lowercase hex MD5 digests of a UTF-8 string or of a file's bytes read in 8 KB chunks.
 */
package com.android.suileyoo.opensdk.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class MD5 {

    public static String md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(string.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | IOException e) {
            // Java platforms must support both MD5 and UTF-8, so this branch is rarely reached; a
            // null string throws NullPointerException instead.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 文件的MD5，读取失败返回空字符串
     */
    public static String MD5File(String filePath) {
        try (InputStream is = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps each byte non-negative and %02x pads it, e.g. -1 gives ff
            // and 10 gives 0a, so 16 bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
