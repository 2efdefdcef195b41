package cn.ixbetec.party.ui.mine.activities;


/**
 * Failure callback that passes the Throwable to SettingActivity.handleFailure, separate from the
 * handleError path.
 */
final class SettingActivityFailureAction implements rx.functions.Action1 {
    private final SettingActivity activity;

    private SettingActivityFailureAction(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * A fresh instance per call, each holding the given activity until the subscriber drops it.
     */
    public static rx.functions.Action1 create(SettingActivity activity) {
        return new SettingActivityFailureAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // The argument must be a Throwable, or the cast throws.
        activity.handleFailure((Throwable) throwable);
    }
}
