package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * This also takes a Throwable, but sends it to access$2000 rather than access$2800.
 */
final class EventTimeDetailFailAction implements Action1 {
    private final EventTimeDetailActivity activity;

    private EventTimeDetailFailAction(EventTimeDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventTimeDetailActivity activity) {
        return new EventTimeDetailFailAction(activity);
    }

    @Override
    public void call(Object o) {
        EventTimeDetailActivity.access$2000(activity, (Throwable) o);
    }
}
