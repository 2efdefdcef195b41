package cn.ixbetec.party.ui.book.activities;

/**
 * Routes a collections load error to handleLoadError, paired with the activity given at creation.
 */
final class SelectMineCollectionsErrorAction implements rx.functions.Action1 {
    private final SelectMineCollectionsActivity activity;

    private SelectMineCollectionsErrorAction(SelectMineCollectionsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SelectMineCollectionsActivity activity) {
        return new SelectMineCollectionsErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        SelectMineCollectionsActivity.handleLoadError(activity, (Throwable)throwable);
    }
}
