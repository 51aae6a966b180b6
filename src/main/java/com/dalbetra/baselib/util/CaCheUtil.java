/*
 * Reports and clears the app's internal and external cache directories. getTotalCacheSize sums
 * file lengths recursively over both and formats the byte total. clearAllCache deletes everything
 * inside both and leaves the directories themselves in place. A null or missing directory adds
 * zero bytes and is skipped when clearing.
 */
package com.dalbetra.baselib.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小计算与清理(内部缓存目录 + 外部缓存目录)
 */

public class CaCheUtil {

    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    /**
     * 缓存总大小，如 "0.00KB"、"1.23MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * 清除缓存目录下的所有内容(目录本身保留)
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * 文件或目录的大小(字节)
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and such a folder then counts as zero bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 删除目录下的内容
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Subdirectories are emptied first because File.delete removes only empty directories. A
        // failed delete is ignored.
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }

    /**
     * 字节数转成带单位的字符串，保留两位小数
     */
    private static String getFormatSize(long size) {
        int unit = 0;
        long divisor = 1024;
        // Picks the largest unit the size reaches, capped at TB. For example, 5,000,000 bytes is
        // at least 1,048,576, so the divisor becomes 1,048,576 and the result is 4.77MB. 500 bytes
        // stays in KB as 0.49KB.
        while (unit < UNITS.length - 1 && size >= divisor * 1024) {
            divisor *= 1024;
            unit++;
        }
        BigDecimal value = BigDecimal.valueOf(size).divide(BigDecimal.valueOf(divisor), 2, RoundingMode.HALF_UP);
        return value.toPlainString() + UNITS[unit];
    }
}
