package cn.ixbetec.party.ui.book.activities;

/**
 * Delivers each String to access$2700 with the activity, and non-String values fail the cast.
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
        PublishEventTimeActivity.access$2700(activity, (String)value);
    }
}
