package cn.ixbetec.party.ui.book.activities;

/**
 * Maps each String through publishContent and returns its result as the next value, and non-String
 * input fails the cast.
 */
final class PublishEventTimeConvertFunc implements rx.functions.Func1 {
    private final PublishEventTimeActivity activity;

    private PublishEventTimeConvertFunc(PublishEventTimeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(PublishEventTimeActivity activity) {
        return new PublishEventTimeConvertFunc(activity);
    }

    @Override
    public Object call(Object value) {
        return activity.publishContent((String)value);
    }
}
