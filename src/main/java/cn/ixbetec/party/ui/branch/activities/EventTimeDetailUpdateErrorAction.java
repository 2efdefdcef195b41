package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * Error callback paired with the update success action. It forwards the Throwable to access$2400.
 */
final class EventTimeDetailUpdateErrorAction implements Action1 {
    private final EventTimeDetailActivity activity;

    private EventTimeDetailUpdateErrorAction(EventTimeDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventTimeDetailActivity activity) {
        return new EventTimeDetailUpdateErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        EventTimeDetailActivity.access$2400(activity, (Throwable) o);
    }
}
