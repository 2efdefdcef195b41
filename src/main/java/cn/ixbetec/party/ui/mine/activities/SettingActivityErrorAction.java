/*
 * Forwards each Throwable it receives to the SettingActivity given to create, so an Rx
 * subscription reports its failures through that activity's handleError.
 */
package cn.ixbetec.party.ui.mine.activities;


final class SettingActivityErrorAction implements rx.functions.Action1<Throwable> {
    private final SettingActivity activity;

    private SettingActivityErrorAction(SettingActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SettingActivity activity) {
        return new SettingActivityErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.handleError(throwable);
    }
}
