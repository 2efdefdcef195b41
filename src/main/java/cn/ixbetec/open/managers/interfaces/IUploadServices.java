package cn.ixbetec.open.managers.interfaces;

import android.net.Uri;

/**
 * Uploads a local image and gives its remote URL, or null when the upload failed.
 */
public interface IUploadServices {
    String doUpload(Uri uri);
}
