package com.commonsware.cwac.camera;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for CWAC camera's SimpleCameraHost (com.commonsware.cwac.camera, not served by the
 * registry): the default host, back camera, logs a camera failure.
 */
public class SimpleCameraHost implements CameraHost {
    private final Context context;

    public SimpleCameraHost(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public boolean useFrontFacingCamera() {
        return false;
    }

    @Override
    public void onCameraFail(FailureReason reason) {
        Log.e("CWAC-Camera", "camera failure: " + reason);
    }
}
