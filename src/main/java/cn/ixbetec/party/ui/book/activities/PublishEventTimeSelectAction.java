package cn.ixbetec.party.ui.book.activities;

/**
 * Delivers each String to onContentRead with the activity, and non-String values fail the cast.
 */
final class PublishEventTimeSelectAction implements rx.functions.Action1 {
    private final PublishEventTimeActivity activity;

    private PublishEventTimeSelectAction(PublishEventTimeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PublishEventTimeActivity activity) {
        return new PublishEventTimeSelectAction(activity);
    }

    @Override
    public void call(Object value) {
        activity.onContentRead((String)value);
    }
}
