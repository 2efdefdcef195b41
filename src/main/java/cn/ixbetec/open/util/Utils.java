package cn.ixbetec.open.util;

import android.content.Context;

import java.io.File;

public class Utils {

    /**
     * The file a downloaded URL is kept in: the cache directory's "tfo_images", named by the URL's
     * hash.
     */
    public static File getUrlFile(Context context, String url) {
        File dir = new File(context.getCacheDir(), "tfo_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, String.valueOf(url.hashCode()));
    }
}
