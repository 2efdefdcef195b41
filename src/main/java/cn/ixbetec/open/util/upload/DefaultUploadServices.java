/*
 * Uploads the local file behind a content Uri to OSS storage and returns its remote URL, or null
 * on failure. The Uri is resolved to a file path, and the remote key is built from the times
 * folder, the value MD5.encode gives for the file, and the file's extension. The upload is skipped
 * when that key already exists, and OSSManager then turns the key into a URL.
 */
package cn.ixbetec.open.util.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.ixbetec.open.managers.interfaces.IUploadServices;
import cn.ixbetec.open.util.MD5;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;

public class DefaultUploadServices implements IUploadServices {
    private static final String TAG = "OpenSDKUploader";
    private Context context;

    public DefaultUploadServices(Context context) {
        // Storing the application context rather than the caller's keeps a passed-in Activity from
        // being retained by this object.
        this.context = context.getApplicationContext();
    }

    @Override
    public String doUpload(Uri uri) {
        String remoteUrl = null;
        String localPath = FileUtils.getPath(context, uri);
        // When the Uri cannot be resolved to a path (null or empty), no upload happens and null is
        // returned.
        if (!TextUtils.isEmpty(localPath)) {
            int dotIndex = localPath.lastIndexOf(".");
            // Example: "/sdcard/DCIM/photo.jpg" gives ".jpg"; a path with no dot gives an empty
            // extension, so the key has none.
            String extension = dotIndex >= 0 ? localPath.substring(dotIndex) : "";
            String remoteKey = UPLOAD_CALENDAR_FOLDER + "/" + MD5.encode(new File(localPath)) + extension;
            try {
                OSSManager ossService = OSSManager.getOSSManager(context);
                // The key comes from the file itself, so an identical file that was already
                // uploaded is not sent again, yet its URL is still returned.
                if (!ossService.checkFileExist(remoteKey)) {
                    ossService.upload(remoteKey, localPath);
                }
                remoteUrl = ossService.getUrl(remoteKey);
            } catch (ClientException e) {
                Log.e(TAG, "error", e);
            } catch (ServiceException ose) {
                ose.printStackTrace();
            }
        }
        // Null when the path was unresolved or either OSS exception was thrown.
        return remoteUrl;
    }

    public static final String UPLOAD_CALENDAR_FOLDER = "times";
}
