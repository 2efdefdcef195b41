package cn.ixbetec.party.ui.book.activities;

/**
 * Passes an update error to access$3500, separate from the other error targets of this activity.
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
        MineBookActivity.access$3500(activity, (Throwable)throwable);
    }
}
