package cn.ixbetec.party.ui.mine.activities;


/**
 * Failure callback that passes the Throwable to SettingActivity.handlePermissionError, separate
 * from the handleError path.
 */
final class SettingActivityPermissionErrorAction implements rx.functions.Action1 {
    private final SettingActivity activity;

    private SettingActivityPermissionErrorAction(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * A fresh instance per call, each holding the given activity until the subscriber drops it.
     */
    public static rx.functions.Action1 create(SettingActivity activity) {
        return new SettingActivityPermissionErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.handlePermissionError((Throwable) throwable);
    }
}
