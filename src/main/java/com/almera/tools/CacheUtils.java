/*
 * The listener runs on the caller's thread, once, after both folders have been walked.
 */
package com.almera.tools;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache folders (internal and external) and reports whether all was removed.
 */
public class CacheUtils {
    public interface OnRecieveLister {
        void onRecieve(boolean isSuccess);
    }

    public static void clearCache(Context context, OnRecieveLister lister) {
        boolean ok = clearDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) ok &= clearDir(context.getExternalCacheDir());
        lister.onRecieve(ok);
    }

    private static boolean clearDir(File dir) {
        boolean ok = true;
        File[] children = dir == null ? null : dir.listFiles();
        // A missing folder, an unreadable one or a plain file lists as null and counts as cleared.
        if (children == null) return true;
        for (File child : children) {
            // Children are emptied first because File.delete fails on a folder that is not empty;
            // the cache folders themselves stay, since only their children are deleted.
            if (child.isDirectory()) ok &= clearDir(child);
            ok &= child.delete();
        }
        return ok;
    }
}
