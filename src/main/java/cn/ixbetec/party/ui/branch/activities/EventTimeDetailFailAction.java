package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * This also takes a Throwable, but sends it to onCollectionError rather than onCommentError.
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
        activity.onCollectionError((Throwable) o);
    }
}
