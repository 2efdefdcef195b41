package cn.ixbetec.party.ui.mine.activities;


/**
 * Rx callback that hands each emitted Boolean to SettingActivity.onPermissionResult.
 */
final class SettingActivityBooleanAction implements rx.functions.Action1 {
    private final SettingActivity activity;

    private SettingActivityBooleanAction(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The action keeps the activity reachable until the subscription that holds it is released.
     */
    public static rx.functions.Action1 create(SettingActivity activity) {
        return new SettingActivityBooleanAction(activity);
    }

    @Override
    public void call(Object aBoolean) {
        // A null emission passes the cast, and then reaches onPermissionResult as null.
        activity.onPermissionResult((Boolean) aBoolean);
    }
}
