/*
 * An RxJava Action0 that calls hideDeleteLoading on the activity given to create. It takes no
 * value, so it fits a hook that fires without data.
 */
package cn.ixbetec.party.ui.book.activities;

final class MineBookDeleteHideAction implements rx.functions.Action0 {
    private final MineBookActivity activity;

    private MineBookDeleteHideAction(MineBookActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 create(MineBookActivity activity) {
        return new MineBookDeleteHideAction(activity);
    }

    @Override
    public void call() {
        activity.hideDeleteLoading();
    }
}
