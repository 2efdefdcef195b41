/*
 * An Action0 that calls hideProgress on the SelectMinePublishTimeActivity given to create. It
 * takes no value, unlike that activity's response and error actions.
 */
package cn.ixbetec.party.ui.book.activities;

final class SelectMinePublishTimeHideAction implements rx.functions.Action0 {
    private final SelectMinePublishTimeActivity activity;

    private SelectMinePublishTimeHideAction(SelectMinePublishTimeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 create(SelectMinePublishTimeActivity activity) {
        return new SelectMinePublishTimeHideAction(activity);
    }

    @Override
    public void call() {
        activity.hideProgress();
    }
}
