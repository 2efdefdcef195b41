/*
 * An Action0 that calls hideProgress on the activity given to create. It takes no value, unlike
 * the response and error actions for the same activity.
 */
package cn.ixbetec.party.ui.book.activities;

final class SelectMineCollectionsHideAction implements rx.functions.Action0 {
    private final SelectMineCollectionsActivity activity;

    private SelectMineCollectionsHideAction(SelectMineCollectionsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 create(SelectMineCollectionsActivity activity) {
        return new SelectMineCollectionsHideAction(activity);
    }

    @Override
    public void call() {
        activity.hideProgress();
    }
}
