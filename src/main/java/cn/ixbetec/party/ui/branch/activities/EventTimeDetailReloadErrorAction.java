package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * Error side of the reload flow. The Throwable is passed with the activity to onCommentsError.
 */
final class EventTimeDetailReloadErrorAction implements Action1 {
    private final EventTimeDetailActivity activity;

    private EventTimeDetailReloadErrorAction(EventTimeDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventTimeDetailActivity activity) {
        return new EventTimeDetailReloadErrorAction(activity);
    }

    @Override
    public void call(Object obj) {
        activity.onCommentsError((Throwable) obj);
    }
}
