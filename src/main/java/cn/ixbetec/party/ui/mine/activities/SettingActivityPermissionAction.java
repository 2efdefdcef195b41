/*
 * create binds one instance to one SettingActivity; because the raw Action1 type lets any Object
 * arrive, call casts it, so a non-Boolean emission throws ClassCastException before reaching the
 * activity.
 */
package cn.ixbetec.party.ui.mine.activities;


/**
 * Rx callback that hands each emitted Boolean to SettingActivity.onPermissionResult.
 */
final class SettingActivityPermissionAction implements rx.functions.Action1 {
    private final SettingActivity activity;

    private SettingActivityPermissionAction(SettingActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SettingActivity activity) {
        return new SettingActivityPermissionAction(activity);
    }

    @Override
    public void call(Object aBoolean) {
        activity.onPermissionResult((Boolean) aBoolean);
    }
}
