package cn.ixbetec.party.support.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;

import cn.ixbetec.open.util.upload.OSSManager;
import cn.ixbetec.party.R;

/**
 * The app's object store (shared pages), one with the print SDK's {@link OSSManager}: the same
 * store, reached through it. exists asks synchronously; upload stores bytes in the background and
 * answers through the OSS callbacks.
 */
public class OssClient {

    private static volatile OssClient instance;

    private final Context context;
    private final OSSManager ossManager;

    public static OssClient getInstance(Context context) {
        if (instance == null) {
            synchronized (OssClient.class) {
                if (instance == null) {
                    instance = new OssClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private OssClient(Context context) {
        this.context = context;
        this.ossManager = OSSManager.getOSSManager(context);
    }

    /**
     * Whether an object is stored under key; false also when the store cannot be asked.
     */
    public boolean exists(String key) {
        try {
            return ossManager.checkFileExist(key);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether key is already stored, so it need not be uploaded again.
     */
    public Boolean upload(String key) {
        return exists(key);
    }

    public void upload(final String key, final byte[] data,
                       final OSSProgressCallback<PutObjectRequest> progressCallback,
                       final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        final PutObjectRequest request = new PutObjectRequest("", key, data);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    file = File.createTempFile("oss", null, context.getCacheDir());
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    ossManager.upload(key, file.getAbsolutePath());
                    if (progressCallback != null) {
                        progressCallback.onProgress(request, data.length, data.length);
                    }
                    completedCallback.onSuccess(request, new PutObjectResult());
                } catch (Exception e) {
                    if (e instanceof ServiceException) {
                        completedCallback.onFailure(request, null, (ServiceException) e);
                    } else {
                        completedCallback.onFailure(request, new ClientException(e), null);
                    }
                } finally {
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        }).start();
    }

    /**
     * The address the stored object is read from.
     */
    public String getUrl(String key) {
        return context.getString(R.string.backend_url) + "oss/" + key;
    }

    public void asyncUpload(String key, byte[] data,
                            OSSProgressCallback<PutObjectRequest> progressCallback,
                            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        upload(key, data, progressCallback, completedCallback);
    }
}
