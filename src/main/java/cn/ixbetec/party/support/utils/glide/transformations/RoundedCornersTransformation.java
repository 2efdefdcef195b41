/*
 * Copies the source into a same-sized ARGB_8888 bitmap by painting a rounded rectangle with a
 * BitmapShader over the source, so only the area inside that rectangle is drawn. Glide uses getId
 * in its cache key.
 */
package cn.ixbetec.party.support.utils.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide transformation: the image with all four corners rounded by radius, inset by margin.
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {

    private final BitmapPool bitmapPool;
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The output keeps the source size; outWidth and outHeight are not used.
        int width = source.getWidth();
        int height = source.getHeight();

        // A pooled bitmap of the exact size and config is reused when available; otherwise a new
        // one is created.
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 200x100 image with margin 10 and radius 8 is painted in (10,10)-(190,90) with
        // 8-pixel corner arcs; the shader maps pixels one to one, so the inset crops the 10-pixel
        // border rather than shrinking the image.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // Wrapping with the pool lets Glide put the bitmap back into the pool when the resource is
        // recycled.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public String getId() {
        // Glide caches by this id, so it must include every parameter that changes the output.
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
