package cn.ixbetec.party.ui.mine.activities;


/**
 * This listener holds no state, so one shared instance serves every caller.
 */
final class SettingActivityProgressListener implements com.alibaba.sdk.android.oss.callback.OSSProgressCallback {
    private static final SettingActivityProgressListener INSTANCE = new SettingActivityProgressListener();

    private SettingActivityProgressListener() {
    }

    /**
     * Always returns the same object, so identity checks between listeners compare equal.
     */
    public static com.alibaba.sdk.android.oss.callback.OSSProgressCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onProgress(Object progress, long current, long total) {
        // A static call: no activity instance is held, so the listener cannot leak one.
        SettingActivity.onProgress((com.alibaba.sdk.android.oss.model.PutObjectRequest) progress, current, total);
    }
}
