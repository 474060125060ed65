/*
 * Encrypts and decrypts strings with AES, Base64-encoding the ciphertext without line breaks. It
 * keeps one random per-install key in private shared preferences. Any failure in encrypt or
 * decrypt, including a wrong key or bad padding, returns null instead of throwing.
 */
package com.android.suileyoo.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密，出错返回null
 */
public class STAESSecurity {

    /**
     * Padding lets any length encrypt; output rounds up to whole 16-byte blocks, e.g. 5 bytes
     * become 16 and 16 bytes become 32.
     */
    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * 本机埋点缓存的密钥，首次随机生成后保存在应用私有目录
     */
    public static synchronized String getKey(Context context) {
        // synchronized plus a blocking commit keep two concurrent first calls from generating and
        // storing different keys.
        SharedPreferences sp = context.getSharedPreferences("stsdk_key", Context.MODE_PRIVATE);
        String key = sp.getString("key", null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            sp.edit().putString("key", key).commit();
        }
        return key;
    }

    public static String encrypt(String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        // An MD5 digest is always 16 bytes, so any key string yields an AES-128 key.
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
    }
}
