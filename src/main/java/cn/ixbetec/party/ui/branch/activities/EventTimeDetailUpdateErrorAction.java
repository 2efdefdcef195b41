package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * Error callback paired with the update success action. It forwards the Throwable to onContentError.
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
        activity.onContentError((Throwable) o);
    }
}
