package cn.ixbetec.party.ui.mine.activities;


/**
 * Error callback for the study rank request. It forwards the Throwable to
 * StudyRankActivity.handleError.
 */
final class StudyRankErrorAction implements rx.functions.Action1<Throwable> {
    private final StudyRankActivity activity;

    private StudyRankErrorAction(StudyRankActivity activity) {
        this.activity = activity;
    }

    /**
     * The returned action keeps the activity reachable while subscribed.
     */
    public static rx.functions.Action1 create(StudyRankActivity activity) {
        return new StudyRankErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.handleError(throwable);
    }
}
