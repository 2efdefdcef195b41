/*
 * An Action0 that runs hideRecommendLoading on the activity given to create. This is separate from
 * the hideLoading and hideDeleteLoading hooks used by the other MineBook actions.
 */
package cn.ixbetec.party.ui.book.activities;

final class MineBookRecommendHideAction implements rx.functions.Action0 {
    private final MineBookActivity activity;

    private MineBookRecommendHideAction(MineBookActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action0 create(MineBookActivity activity) {
        return new MineBookRecommendHideAction(activity);
    }

    @Override
    public void call() {
        activity.hideRecommendLoading();
    }
}
