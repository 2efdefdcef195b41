package com.commonsware.cwac.camera;

/**
 * Plain stand-in for CWAC camera's CameraHost (com.commonsware.cwac.camera, not served by the registry;
 * the camera is a device, not rebuilt): the settings and callbacks a CameraView asks its host for.
 */
public interface CameraHost {
    /** Whether the front camera is wanted. */
    boolean useFrontFacingCamera();

    /** Told when the camera cannot be opened (no camera device here). */
    void onCameraFail(FailureReason reason);

    enum FailureReason {
        NO_CAMERAS_REPORTED, UNKNOWN
    }
}
