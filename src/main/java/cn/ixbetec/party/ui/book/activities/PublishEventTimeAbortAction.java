package cn.ixbetec.party.ui.book.activities;

/**
 * Routes an error to onUploadError with the activity, and the value must be a Throwable.
 */
final class PublishEventTimeAbortAction implements rx.functions.Action1 {
    private final PublishEventTimeActivity activity;

    private PublishEventTimeAbortAction(PublishEventTimeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PublishEventTimeActivity activity) {
        return new PublishEventTimeAbortAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onUploadError((Throwable)throwable);
    }
}
