package cn.ixbetec.party.ui.book.activities;

/**
 * Passes a delete error to onDeleteFailed, separate from the other error targets of this activity.
 */
final class MineBookDeleteErrorAction implements rx.functions.Action1 {
    private final MineBookActivity activity;

    private MineBookDeleteErrorAction(MineBookActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(MineBookActivity activity) {
        return new MineBookDeleteErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onDeleteFailed( (Throwable)throwable);
    }
}
