package com.commonsware.cwac.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plain stand-in for CWAC camera's CameraView (com.commonsware.cwac.camera, not served by the
 * registry; the camera is a device, not rebuilt): the live preview area. It takes its host from the
 * Activity (a CameraHostProvider); onResume "opens" the camera: with no camera device the host is
 * told NO_CAMERAS_REPORTED, and the view stays a dark preview area either way; onPause releases it.
 */
public class CameraView extends FrameLayout {
    private CameraHost host;
    private boolean previewing;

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

    public void onResume() {
        if (host == null && getContext() instanceof CameraHostProvider) {
            host = ((CameraHostProvider) getContext()).getCameraHost();
        }
        boolean hasCamera = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        if (!hasCamera && host != null) {
            host.onCameraFail(CameraHost.FailureReason.NO_CAMERAS_REPORTED);
        }
        previewing = hasCamera;
    }

    public void onPause() {
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }
}
