package cn.ixbetec.party.ui.book.activities;

/**
 * Takes no arguments and only hides the delete loading view, seeing no result or error.
 */
final class MineBookCancelAction implements rx.functions.Action0 {
    private final MineBookActivity activity;

    private MineBookCancelAction(MineBookActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 create(MineBookActivity activity) {
        return new MineBookCancelAction(activity);
    }

    @Override
    public void call() {
        activity.hideDeleteLoading();
    }
}
