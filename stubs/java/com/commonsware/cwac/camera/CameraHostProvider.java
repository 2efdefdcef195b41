package com.commonsware.cwac.camera;

/**
 * Plain stand-in for CWAC camera's CameraHostProvider (com.commonsware.cwac.camera, not served by the
 * registry): the Activity that hands a CameraView its host.
 */
public interface CameraHostProvider {
    CameraHost getCameraHost();
}
