package cn.ixbetec.party.ui.book.activities;

/**
 * Hands a failed event-time load to logLoadError, together with the activity given at creation.
 */
final class SelectEventTimeErrorAction implements rx.functions.Action1 {
    private final SelectEventTimeActivity activity;

    private SelectEventTimeErrorAction(SelectEventTimeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SelectEventTimeActivity activity) {
        return new SelectEventTimeErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.logLoadError((Throwable)throwable);
    }
}
