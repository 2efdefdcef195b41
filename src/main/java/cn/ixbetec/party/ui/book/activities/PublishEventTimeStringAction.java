package cn.ixbetec.party.ui.book.activities;

/**
 * Delivers each String value to onPhotoUploaded with the activity, and values of any other type fail
 * the cast.
 */
final class PublishEventTimeStringAction implements rx.functions.Action1 {
    private final PublishEventTimeActivity activity;

    private PublishEventTimeStringAction(PublishEventTimeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PublishEventTimeActivity activity) {
        return new PublishEventTimeStringAction(activity);
    }

    @Override
    public void call(Object value) {
        activity.onPhotoUploaded((String)value);
    }
}
