package cn.ixbetec.open.util.upload;

import android.content.Context;
import android.net.Uri;

import cn.ixbetec.open.R;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * The object store the app's images and pages go to: one OSS client on the endpoint of the
 * backend_url setting, bucket "oss", so an object's URL is backend_url + "oss/" + key.
 */
public class OSSManager {

    public static final String BUCKET = "oss";

    private static OSSManager sInst;

    private final OSSClient ossClient;
    private final String baseUrl;

    private OSSManager(Context context) {
        baseUrl = context.getString(R.string.backend_url) + BUCKET + "/";
        // An IP endpoint needs its Host header set, else the SDK sends none.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(Uri.parse(baseUrl).getAuthority());
        ossClient = new OSSClient(context.getApplicationContext(), context.getString(R.string.backend_url).replaceFirst("/+$", ""),
                new OSSPlainTextAKSKCredentialProvider("party-app", "party-app"), conf);
    }

    public static synchronized OSSManager getOSSManager(Context context) {
        if (sInst == null) {
            sInst = new OSSManager(context);
        }
        return sInst;
    }

    public OSSClient getOssClient() {
        return ossClient;
    }

    public String getBucket() {
        return BUCKET;
    }

    public boolean checkFileExist(String key) throws ClientException, ServiceException {
        return ossClient.doesObjectExist(BUCKET, key);
    }

    public void upload(String key, String localPath) throws ClientException, ServiceException {
        ossClient.putObject(new PutObjectRequest(BUCKET, key, localPath));
    }

    /**
     * The address the object is read from.
     */
    public String getUrl(String key) {
        return baseUrl + key;
    }
}
