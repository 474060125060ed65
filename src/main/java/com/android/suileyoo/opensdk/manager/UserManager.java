/*
 * Keeps the current user's uid, passport and token in one encrypted file, plus an in-memory login
 * flag. setUser turns a User into JSON with Gson, encrypts it with a device-derived key and writes
 * it; getUser reverses those steps. deleteUser clears the flag and removes the file. The flag is
 * not persisted, so each process starts logged out.
 */
package com.android.suileyoo.opensdk.manager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.android.suileyoo.opensdk.utils.DeviceUtil;
import com.android.suileyoo.opensdk.utils.FileUtils;
import com.android.suileyoo.opensdk.utils.MD5;
import com.android.suileyoo.opensdk.utils.STAESSecurity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;

/**
 * 存储用户文件,uid,token,passport
 */
public class UserManager {

    private static final String PACKAGE_NAME = ".com.stnts.sdk.plugin.yilewan";
    private static final String USER_FILE_NAME = ".stnts";

    private boolean isLogin = false;
    private String filePath;
    private Context mContext;

    private static volatile UserManager sInstance;

    private UserManager(Context context) {
        // External storage is used when it is mounted, otherwise the app's private files
        // directory. The choice is made once here, and a later change in storage state does not
        // move the file.
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED))
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + PACKAGE_NAME + File.separator + USER_FILE_NAME;
        else
            filePath = context.getFilesDir().getAbsolutePath() + File.separator +  USER_FILE_NAME;
        mContext = context;
    }

    /**
     * Double-checked locking on a volatile field; only the first context passed in is kept.
     */
    public static UserManager getInstance(Context context) {
        if (null == sInstance) {
            synchronized (UserManager.class) {
                if (null == sInstance)
                    sInstance = new UserManager(context);
            }
        }
        return sInstance;
    }

    /**
     * 是否有登录 返回true登录 false 未登录
     */
    public boolean hasLogin() {
        return isLogin;
    }

    /**
     * 设置登录状态
     */
    public void setLogin(boolean is) {
        isLogin = is;
    }

    /**
     * 退出登录或者其他操作删除文件
     */
    public boolean deleteUser() {
        // The flag is cleared before the delete, so hasLogin reports false even if deletion fails.
        isLogin = false;
        return FileUtils.deleteFile(filePath);
    }

    /**
     * 写入文件保存信息
     */
    public boolean setUser(User u) {
        boolean is = false;
        // A null user writes nothing and returns false. Any exception while serialising,
        // encrypting or writing is swallowed, and the method also returns false.
        if (null != u) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(u);
                is = FileUtils.writeFile(filePath, STAESSecurity.encrypt(getAesSecret(), json));
            } catch (Exception e) {

            }
        }
        return is;
    }

    /**
     * 读取user保存信息 passport uid token
     */
    public User getUser() {
        User u = null;
        try {
            StringBuilder sb = FileUtils.readFile(filePath, "UTF-8");
            // A missing or empty file yields null. Decryption or parse failures are swallowed and
            // likewise leave null.
            if (null != sb && !TextUtils.isEmpty(sb.toString())) {
                String struser = STAESSecurity.decrypt(getAesSecret(), sb.toString());
                u = new Gson().fromJson(struser, new TypeToken<User>() {
                }.getType());
            } else u = null;
        } catch (Exception e) {

        }
        return u;
    }

    private String getAesSecret() {
        // The key is the MD5 of a fixed prefix plus the device id, so reading back works only
        // while DeviceUtil returns the same id as when the file was written.
        return MD5.md5(".yilewan" + DeviceUtil.getUniquePsuedoID());
    }

    /**
     * 保存用户信息类
     * UID,PASSPORT,TOKEN
     */
    public class User {

        private String uid;
        private String passport;
        private String token;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPassport() {
            return passport;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

}
