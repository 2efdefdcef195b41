package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

/**
 * Plain stand-in for MobTools' utility class com.mob.tools.utils.R (vendor SDK not served by any
 * registry; not an aapt R class): only getCachePath, the app's cache directory (a sub-folder when
 * category is given), created if missing, with a trailing slash.
 */
public class R {
    public static String getCachePath(Context context, String category) {
        File dir = new File(context.getCacheDir(), "mob" + (category == null ? "" : File.separator + category));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
