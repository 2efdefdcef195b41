package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * Passes each emitted value, cast to Long, to the callback's resetPullMode.
 */
final class EventListTickAction implements Action1 {
    private final EventListPullListener callback;

    private EventListTickAction(EventListPullListener callback) {
        this.callback = callback;
    }

    public static Action1 create(EventListPullListener callback) {
        return new EventListTickAction(callback);
    }

    @Override
    public void call(Object o) {
        callback.resetPullMode((Long) o);
    }
}
