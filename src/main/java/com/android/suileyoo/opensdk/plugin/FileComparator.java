/*
 * Sorts files newest first by comparing rhs's last-modified time against lhs's, reversing natural
 * order.
 */
package com.android.suileyoo.opensdk.plugin;

import java.io.File;
import java.util.Comparator;

/**
 * 按修改时间排序，最新的文件在前
 */
public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        return Long.compare(rhs.lastModified(), lhs.lastModified());
    }
}
