package cn.ixbetec.party.ui.book.activities;

/**
 * Takes no arguments, so it only hides the progress view and sees neither a result nor an error.
 */
final class SelectMineCollectionsEmptyAction implements rx.functions.Action0 {
    private final SelectMineCollectionsActivity activity;

    private SelectMineCollectionsEmptyAction(SelectMineCollectionsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 create(SelectMineCollectionsActivity activity) {
        return new SelectMineCollectionsEmptyAction(activity);
    }

    @Override
    public void call() {
        activity.hideProgress();
    }
}
