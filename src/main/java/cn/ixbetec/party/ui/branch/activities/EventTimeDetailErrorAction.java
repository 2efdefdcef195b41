package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * Rx error callback. The Throwable goes to onCommentError, a different handler from the fail
 * action's.
 */
final class EventTimeDetailErrorAction implements Action1 {
    private final EventTimeDetailActivity activity;

    private EventTimeDetailErrorAction(EventTimeDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventTimeDetailActivity activity) {
        return new EventTimeDetailErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onCommentError((Throwable) o);
    }
}
