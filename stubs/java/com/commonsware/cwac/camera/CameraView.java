package com.commonsware.cwac.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Plain stand-in for CWAC camera's CameraView (com.commonsware.cwac.camera, not served by the
 * registry; the camera is a device, not rebuilt): the live preview area. It takes its host from the
 * Activity (a CameraHostProvider); onResume "opens" the camera: with no camera device the host is
 * told NO_CAMERAS_REPORTED, and the view stays a dark preview area either way; onPause releases it.
 * <p>
 * Setting: the system property {@code cwac.camera.picture} names an image file (PNG or JPEG) that the
 * camera sees. With it onResume opens a camera ({@link Camera#open()}, its preview size that of the
 * picture cut to even sides), shows the picture, and while previewing hands it to the preview callback
 * ({@link #setPreviewCallback}) as NV21 frames, about ten a second, on the main thread.
 */
public class CameraView extends FrameLayout {
    public static final String PICTURE_PROPERTY = "cwac.camera.picture";

    private CameraHost host;
    private boolean previewing;
    private Camera.PreviewCallback previewCallback;
    private Camera camera;
    private byte[] frame;
    private volatile Thread frames;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.DKGRAY);
        if (context instanceof CameraHostProvider) {
            host = ((CameraHostProvider) context).getCameraHost();
        }
    }

    public CameraHost getHost() {
        return host;
    }

    public void setHost(CameraHost host) {
        this.host = host;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
    }

    public void onResume() {
        if (host == null && getContext() instanceof CameraHostProvider) {
            host = ((CameraHostProvider) getContext()).getCameraHost();
        }
        Bitmap seen = null;
        String picture = System.getProperty(PICTURE_PROPERTY);
        if (picture != null) {
            try (InputStream in = new FileInputStream(picture)) {
                seen = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                seen = null;
            }
        }
        boolean hasCamera = seen != null
                || getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        if (!hasCamera && host != null) {
            host.onCameraFail(CameraHost.FailureReason.NO_CAMERAS_REPORTED);
        }
        previewing = hasCamera;
        if (seen != null) {
            startPreview(seen);
        }
    }

    public void onPause() {
        previewing = false;
        frames = null;
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public boolean isPreviewing() {
        return previewing;
    }

    private void startPreview(Bitmap seen) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(seen);
        removeAllViews();
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        int width = seen.getWidth() & ~1;
        int height = seen.getHeight() & ~1;
        int[] pixels = new int[width * height];
        seen.getPixels(pixels, 0, width, 0, 0, width, height);
        frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            frame[i] = (byte) ((299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000);
        }
        Arrays.fill(frame, width * height, frame.length, (byte) 128);

        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        Thread thread = new Thread(this::deliverFrames, "camera-frames");
        thread.setDaemon(true);
        frames = thread;
        thread.start();
    }

    private void deliverFrames() {
        Thread self = Thread.currentThread();
        while (frames == self) {
            mainHandler.post(() -> {
                if (frames == self && previewCallback != null) {
                    previewCallback.onPreviewFrame(frame.clone(), camera);
                }
            });
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
