/*
 * Maps an image URL and a target width in pixels (at least 1) to the Uri to load.
 */
package cn.ixbetec.open.managers.interfaces;

import android.net.Uri;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * 图片结构拦截器
 */
public interface IImageTransformerInterceptor {
    Uri getFormattedImageUri(@NonNull String url, @IntRange(from = 1) int widthPx);
}
