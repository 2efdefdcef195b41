package cn.ixbetec.party.ui.book.activities;

/**
 * Routes an error to onPublishError, and unlike the shared ignore action it carries the activity.
 */
final class PublishEventTimeFailureAction implements rx.functions.Action1 {
    private final PublishEventTimeActivity activity;

    private PublishEventTimeFailureAction(PublishEventTimeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PublishEventTimeActivity activity) {
        return new PublishEventTimeFailureAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onPublishError((Throwable)throwable);
    }
}
