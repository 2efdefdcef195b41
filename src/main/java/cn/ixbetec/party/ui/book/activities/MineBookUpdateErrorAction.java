package cn.ixbetec.party.ui.book.activities;

/**
 * Passes an update error to onDeleteFailed, separate from the other error targets of this activity.
 */
final class MineBookUpdateErrorAction implements rx.functions.Action1 {
    private final MineBookActivity activity;

    private MineBookUpdateErrorAction(MineBookActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(MineBookActivity activity) {
        return new MineBookUpdateErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onDeleteFailed( (Throwable)throwable);
    }
}
