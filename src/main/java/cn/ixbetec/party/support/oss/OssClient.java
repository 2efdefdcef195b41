package cn.ixbetec.party.support.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import cn.ixbetec.open.util.upload.OSSManager;

/**
 * The app's object store (shared pages), one with the print SDK's {@link OSSManager}: the same
 * store and client, reached through it. exists asks synchronously; upload stores bytes in the
 * background and answers through the OSS callbacks.
 */
public class OssClient {

    private static volatile OssClient instance;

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

    public void upload(String key, byte[] data,
                       OSSProgressCallback<PutObjectRequest> progressCallback,
                       OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        PutObjectRequest request = new PutObjectRequest(ossManager.getBucket(), key, data);
        request.setProgressCallback(progressCallback);
        ossManager.getOssClient().asyncPutObject(request, completedCallback);
    }

    /**
     * The address the stored object is read from.
     */
    public String getUrl(String key) {
        return ossManager.getUrl(key);
    }

    public void asyncUpload(String key, byte[] data,
                            OSSProgressCallback<PutObjectRequest> progressCallback,
                            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        upload(key, data, progressCallback, completedCallback);
    }
}
