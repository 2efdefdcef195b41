package cn.ixbetec.party.ui.book.activities;

/**
 * Passes a load error to onBooksLoadFailed, along with the activity given at creation.
 */
final class MineBookErrorAction implements rx.functions.Action1 {
    private final MineBookActivity activity;

    private MineBookErrorAction(MineBookActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(MineBookActivity activity) {
        return new MineBookErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onBooksLoadFailed( (Throwable)throwable);
    }
}
