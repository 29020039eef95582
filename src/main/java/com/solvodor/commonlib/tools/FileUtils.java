package com.solvodor.commonlib.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * File helpers and the installed version code.
 */
public class FileUtils {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Deletes everything inside the folder at path; the folder itself stays. */
    public static void delAllFile(String path) {
        File[] children = path == null ? null : new File(path).listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) delAllFile(child.getPath());
            child.delete();
        }
    }

    /** The last part of a path, e.g. "a/b/c.mp4" gives "c.mp4". */
    public static String getFileNameWithSuffix(String path) {
        if (path == null) return "";
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }
}
