package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * Rx error callback. It passes the emitted Throwable with the activity to handleError.
 */
final class EventListErrorAction implements Action1 {
    private final EventListActivity activity;

    private EventListErrorAction(EventListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventListActivity activity) {
        return new EventListErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.handleError((Throwable) o);
    }
}
