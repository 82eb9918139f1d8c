/*
 * Empties the app's internal and external cache directories by deleting their contents
 * recursively, leaving the top directories in place.
 */
package com.zalnetor.pocsdk.utils;

import android.content.Context;

import java.io.File;

/**
 * Frees space: deletes the app's cache folders.
 */
public class CleanMessageUtil {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A subdirectory is emptied first because File.delete fails on a non-empty
                // directory; failed deletions are ignored.
                if (child.isDirectory()) {
                    deleteDir(child);
                }
                child.delete();
            }
        }
    }
}
