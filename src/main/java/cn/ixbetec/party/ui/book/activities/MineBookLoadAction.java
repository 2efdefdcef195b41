/*
 * An Action0 whose call only runs hideLoading on the activity given to create. It takes no value
 * and starts no work of its own.
 */
package cn.ixbetec.party.ui.book.activities;

final class MineBookLoadAction implements rx.functions.Action0 {
    private final MineBookActivity activity;

    private MineBookLoadAction(MineBookActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 create(MineBookActivity activity) {
        return new MineBookLoadAction(activity);
    }

    @Override
    public void call() {
        activity.hideLoading();
    }
}
