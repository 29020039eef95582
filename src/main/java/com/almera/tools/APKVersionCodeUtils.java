/*
 * Passes the context to commonlib's FileUtils.getVersionCode and returns its result unchanged.
 */
package com.almera.tools;

import android.content.Context;

import com.solvodor.commonlib.tools.FileUtils;

/**
 * The installed app's version code.
 */
public class APKVersionCodeUtils {
    public static int getVersionCode(Context context) {
        return FileUtils.getVersionCode(context);
    }
}
