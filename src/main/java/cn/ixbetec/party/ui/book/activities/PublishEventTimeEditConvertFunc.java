package cn.ixbetec.party.ui.book.activities;

/**
 * Maps each String through saveContent of the edit activity and returns its result, and non-String
 * input fails the cast.
 */
final class PublishEventTimeEditConvertFunc implements rx.functions.Func1 {
    private final PublishEventTimeEditActivity activity;

    private PublishEventTimeEditConvertFunc(PublishEventTimeEditActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(PublishEventTimeEditActivity activity) {
        return new PublishEventTimeEditConvertFunc(activity);
    }

    @Override
    public Object call(Object value) {
        return activity.saveContent((String)value);
    }
}
