/*
 * A Drawable that fetches an image through the Fresco pipeline and draws it tiled across its
 * bounds. setImageUri starts a fetch, and the decoded bitmap is copied into a new reference on the
 * UI thread. setCloseableBitmap then swaps in a repeating BitmapDrawable delegate, which receives
 * the draw, bounds, alpha and color filter calls. onDetach releases the delegate and bitmap but
 * keeps the Uri, so onAttach can fetch it again.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import cn.ixbetec.open.util.FrescoUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.nativecode.Bitmaps;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.ref.WeakReference;

public class BodyRepeatDrawable extends Drawable {
    private static final String TAG = "BodyRepeatDrawable";

    /**
     * The last requested Uri; it is kept after onDetach so onAttach can reload it.
     */
    private Uri mCurrentUri;

    /**
     * This drawable's own reference to the shown bitmap; it is closed when replaced or detached so
     * the bitmap is released.
     */
    private CloseableReference<Bitmap> mCloseableBitmap;

    /**
     * Draws the bitmap; null until a bitmap arrives and again after onDetach.
     */
    private BitmapDrawable mDelegateDrawable;

    private Context mContext;

    /**
     * Relays the delegate's invalidate and schedule requests to this drawable's own callback, so
     * the host redraws when the delegate changes.
     */
    private WeakReference<Callback> mCallback = new WeakReference<>(new Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }
    });

    BodyRepeatDrawable(Context context) {
        mContext = context;
    }

    /**
     * A null argument leaves the current image in place. The old delegate is unhooked before the
     * old reference is closed, so nothing draws from a released bitmap.
     */
    protected void setCloseableBitmap(CloseableReference<Bitmap> closeableBitmap) {
        if (closeableBitmap == null) {
            return;
        }
        if (mDelegateDrawable != null) {
            mDelegateDrawable.setCallback(null);
            mDelegateDrawable = null;
        }
        if (mCloseableBitmap != null) {
            if (mCloseableBitmap.isValid()) {
                CloseableReference.closeSafely(mCloseableBitmap);
                mCloseableBitmap = null;
            }
        }

        // A clone is kept so the caller can close its own reference afterwards, as onNewResultImpl
        // does.
        mCloseableBitmap = closeableBitmap.clone();
        if (mCloseableBitmap.isValid()) {
            mDelegateDrawable = new BitmapDrawable(mContext.getResources(), mCloseableBitmap.get());
            mDelegateDrawable.setCallback(mCallback.get());
            mDelegateDrawable.setAntiAlias(true);
            mDelegateDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            mDelegateDrawable.setDither(true);
            // The bounds may have been set before this delegate existed, so they are copied here;
            // later changes reach it through the setBounds overrides.
            mDelegateDrawable.setBounds(getBounds());
            // Requests a redraw so the new tile shows without waiting for another invalidation.
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDelegateDrawable != null) {
            mDelegateDrawable.draw(canvas);
        }
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        if (mDelegateDrawable != null) {
            mDelegateDrawable.setBounds(bounds);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        if (mDelegateDrawable != null) {
            mDelegateDrawable.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha is passed only to an existing delegate and is not stored, so a delegate created
        // later starts without it; setColorFilter works the same way.
        if (mDelegateDrawable != null) {
            mDelegateDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mDelegateDrawable != null) {
            mDelegateDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no bitmap yet, TRANSLUCENT is reported because nothing opaque is drawn.
        return mDelegateDrawable != null ? mDelegateDrawable.getOpacity() : PixelFormat.TRANSLUCENT;
    }

    public void setImageUri(Uri uri) {
        if (uri == null) {
            return;
        }
        // Skip reloading when the same image is still held
        if (uri.equals(mCurrentUri)) {
            if (mCloseableBitmap != null && mCloseableBitmap.isValid()) {
                return;
            }
        }
        // The Uri is recorded before the fetch so onAttach can request it again even if no result
        // has arrived.
        mCurrentUri = uri;
        BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(final Bitmap bitmap) {
                // A null or recycled result is ignored, and the previous image stays.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                // Copy the pipeline's bitmap, which is only valid during this callback
                CloseableReference<Bitmap> closeableBitmap = FrescoUtils.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        bitmap.getConfig());
                Bitmaps.copyBitmap(closeableBitmap.get(), bitmap);
                setCloseableBitmap(closeableBitmap);
                // setCloseableBitmap keeps its own clone, so this reference is closed here.
                CloseableReference.closeSafely(closeableBitmap);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        };
        // The SMALL cache choice sends this request to Fresco's small-image disk cache.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(uri).setCacheChoice(ImageRequest.CacheChoice.SMALL).build(), mContext);
        // Results arrive on the UI thread, so setCloseableBitmap and its invalidateSelf run there.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    public void onAttach() {
        // Does nothing if no Uri was ever set, and returns early if the bitmap for this Uri is
        // still held.
        setImageUri(mCurrentUri);
    }

    public void onDetach() {
        // The delegate is cut from its callback before the bitmap is closed, so it cannot request
        // a redraw of a released bitmap; mCurrentUri is kept for onAttach.
        if (mDelegateDrawable != null) {
            mDelegateDrawable.setCallback(null);
            mDelegateDrawable = null;
        }
        if (mCloseableBitmap != null) {
            if (mCloseableBitmap.isValid()) {
                CloseableReference.closeSafely(mCloseableBitmap);
                mCloseableBitmap = null;
            }
        }
    }

}
