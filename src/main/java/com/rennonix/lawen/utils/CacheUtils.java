/*
 * Measures and empties the app's internal and external cache directories. getCacheSize adds up
 * both trees recursively and formats the total in 1024-based units. clearCache deletes everything
 * inside both trees but keeps the two top directories.
 */
package com.rennonix.lawen.utils;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    public static String getCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable, and
        // getFolderSize counts null as zero.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that case counts as an empty directory.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children are removed first because File.delete fails on a non-empty directory.
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }

    /**
     * Each unit threshold is a power of 1024. For example, 1536 bytes gives 1.50KB and 3145728
     * bytes gives 3.00MB.
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format("%.2fMB", size / 1024.0 / 1024);
        }
        return String.format("%.2fGB", size / 1024.0 / 1024 / 1024);
    }
}
