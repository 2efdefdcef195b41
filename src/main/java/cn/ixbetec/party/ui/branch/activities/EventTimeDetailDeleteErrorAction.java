package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * Error callback paired with the delete success action. It forwards the Throwable to onDeleteError.
 */
final class EventTimeDetailDeleteErrorAction implements Action1 {
    private final EventTimeDetailActivity activity;

    private EventTimeDetailDeleteErrorAction(EventTimeDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventTimeDetailActivity activity) {
        return new EventTimeDetailDeleteErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onDeleteError((Throwable) o);
    }
}
