/*
 * Helpers over Fresco's image pipeline: allocating pooled bitmaps, checking whether a URL is
 * already cached, and wrapping a disk-cache prefetch as an Rx Observable that emits one Boolean
 * and completes.
 */
package cn.ixbetec.open.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import rx.Observable;
import rx.Subscriber;

public class FrescoUtils {

    /**
     * A bitmap from Fresco's bitmap pool; the caller closes the reference.
     */
    public static CloseableReference<Bitmap> createBitmap(int width, int height, Bitmap.Config config) {
        return Fresco.getImagePipelineFactory().getPlatformBitmapFactory().createBitmap(width, height, config);
    }

    public static boolean isInCache(String url) {
        Uri uri = Uri.parse(url);
        // The memory check runs first. The disk check runs only on a miss and is synchronous, so
        // it does disk I/O on the calling thread.
        return Fresco.getImagePipeline().isInBitmapMemoryCache(uri)
                || Fresco.getImagePipeline().isInDiskCacheSync(uri);
    }

    /**
     * Fetches the image into the disk cache; emits true when it is there, false when the fetch
     * failed, then completes.
     */
    public static Observable<Boolean> doCache(final Context context, final String url) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // The prefetch starts when the Observable is subscribed, and starts again for each
                // further subscriber.
                DataSource<Void> dataSource = Fresco.getImagePipeline()
                        .prefetchToDiskCache(ImageRequest.fromUri(url), context);
                dataSource.subscribe(new BaseDataSubscriber<Void>() {
                    @Override
                    protected void onNewResultImpl(DataSource<Void> dataSource) {
                        // Intermediate results can arrive before the source finishes; only the
                        // final one emits true.
                        if (dataSource.isFinished()) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<Void> dataSource) {
                        // A failed fetch is reported through onNext as false, not through onError.
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                }, CallerThreadExecutor.getInstance());
            }
        });
    }
}
