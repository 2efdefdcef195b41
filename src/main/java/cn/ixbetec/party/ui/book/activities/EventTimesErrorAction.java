package cn.ixbetec.party.ui.book.activities;

/**
 * Carries no position, so the error passed to handleError does not say which index failed.
 */
final class EventTimesErrorAction implements rx.functions.Action1 {
    private final EventTimesActivity activity;

    private EventTimesErrorAction(EventTimesActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(EventTimesActivity activity) {
        return new EventTimesErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.handleError((Throwable)throwable);
    }
}
