/*
 * File helpers built around two cores: readInputStream turns a stream into text, and
 * writeFile(String, InputStream) copies a stream to a path. readFile, the string writeFile and
 * copyFile feed those cores and report failure as null or false instead of throwing.
 */
package com.android.suileyoo.opensdk.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件读写工具
 */
public class FileUtils {

    public static StringBuilder readInputStream(InputStream is, String charsetName) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName));
        try {
            String line;
            // readLine strips \n, \r and \r\n, and lines are rejoined with \n only between them,
            // so a\r\nb\n comes back as a\nb.
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
        } finally {
            // Closing the reader also closes the passed stream.
            reader.close();
        }
        return sb;
    }

    /**
     * 读取文件，文件不存在返回null
     */
    public static StringBuilder readFile(String filePath, String charsetName) {
        File file = new File(filePath);
        // Also returns null for a directory.
        if (!file.isFile()) {
            return null;
        }
        try {
            return readInputStream(new FileInputStream(file), charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeFile(String filePath, String content) {
        if (content == null) {
            return false;
        }
        try {
            // Always encoded as UTF-8.
            return writeFile(filePath, new ByteArrayInputStream(content.getBytes("UTF-8")));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 写入文件，父目录不存在时创建
     */
    public static boolean writeFile(String filePath, InputStream stream) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Fails only when a missing parent directory cannot be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // An existing file is truncated and overwritten. The input stream is not closed here; its
        // owner closes it, as copyFile does.
        try (OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = stream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // False both when the file is missing and when deletion fails.
        return file.exists() && file.delete();
    }

    public static boolean isFileExist(String filePath) {
        // False for null, missing paths and directories.
        return filePath != null && new File(filePath).isFile();
    }

    public static boolean copyFile(String sourceFilePath, String destFilePath) {
        try (InputStream is = new FileInputStream(sourceFilePath)) {
            return writeFile(destFilePath, is);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
