/*
 * Relays upload progress of an OSS PutObjectRequest, with bytes sent so far and total bytes,
 * unchanged to the static SettingActivity.onProgress. The listener holds no state, so one shared
 * instance from getInstance serves every upload.
 */
package cn.ixbetec.party.ui.mine.activities;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

final class SettingActivityProgressListener implements OSSProgressCallback<PutObjectRequest> {
    private static final SettingActivityProgressListener INSTANCE = new SettingActivityProgressListener();

    private SettingActivityProgressListener() {
    }

    public static OSSProgressCallback<PutObjectRequest> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onProgress(PutObjectRequest request, long current, long total) {
        SettingActivity.onProgress(request, current, total);
    }
}
