package cn.ixbetec.party.ui.mine.activities;

import cn.ixbetec.party.ui.photo.ImgObj;


/**
 * Mapping function that passes each ImgObj through SettingActivity.uploadAvatar and returns its
 * result unchanged.
 */
final class SettingActivityUploadFunc implements rx.functions.Func1 {
    private final SettingActivity activity;

    private SettingActivityUploadFunc(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new instance bound to the given activity, which stays referenced while
     * the stream lives.
     */
    public static rx.functions.Func1 create(SettingActivity activity) {
        return new SettingActivityUploadFunc(activity);
    }

    @Override
    public Object call(Object imgObj) {
        return activity.uploadAvatar((ImgObj) imgObj);
    }
}
