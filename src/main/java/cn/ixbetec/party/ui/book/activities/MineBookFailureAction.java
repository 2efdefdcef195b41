package cn.ixbetec.party.ui.book.activities;

/**
 * Passes an error to access$3400, a different target from the access$3200 used by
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
        MineBookActivity.access$3400(activity, (Throwable)throwable);
    }
}
