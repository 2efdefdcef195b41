package cn.ixbetec.party.ui.book.activities;

/**
 * Routes a published-times load error to handleLoadError, together with the activity given at
 * creation.
 */
final class SelectMinePublishTimeErrorAction implements rx.functions.Action1 {
    private final SelectMinePublishTimeActivity activity;

    private SelectMinePublishTimeErrorAction(SelectMinePublishTimeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SelectMinePublishTimeActivity activity) {
        return new SelectMinePublishTimeErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        SelectMinePublishTimeActivity.handleLoadError(activity, (Throwable)throwable);
    }
}
