package cn.ixbetec.party.ui.book.activities;

/**
 * Passes an error to onRecommendFailed, a different target from the onBooksLoadFailed used by
 * MineBookErrorAction.
 */
final class MineBookFailureAction implements rx.functions.Action1 {
    private final MineBookActivity activity;

    private MineBookFailureAction(MineBookActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(MineBookActivity activity) {
        return new MineBookFailureAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onRecommendFailed( (Throwable)throwable);
    }
}
