package cn.ixbetec.party.ui.book.activities;

/**
 * Hands each error to onCreateBookFailed with the activity, and the value must be a Throwable.
 */
final class MyPODErrorAction implements rx.functions.Action1 {
    private final MyPODActivity activity;

    private MyPODErrorAction(MyPODActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(MyPODActivity activity) {
        return new MyPODErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onCreateBookFailed( (Throwable)throwable);
    }
}
