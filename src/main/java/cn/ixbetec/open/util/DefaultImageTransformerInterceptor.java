package cn.ixbetec.open.util;

import android.net.Uri;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import cn.ixbetec.open.managers.interfaces.IImageTransformerInterceptor;

/**
 * Loads images at their own size: the URL is used as it is.
 */
public class DefaultImageTransformerInterceptor implements IImageTransformerInterceptor {

    @Override
    public Uri getFormattedImageUri(@NonNull String url, @IntRange(from = 1) int widthPx) {
        return Uri.parse(url);
    }
}
