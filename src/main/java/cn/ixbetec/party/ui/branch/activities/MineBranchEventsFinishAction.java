package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action0;

/**
 * Like MineBranchHomeFinishAction, this captures showProgress at creation, but it calls
 * finishEventsLoading instead.
 */
final class MineBranchEventsFinishAction implements Action0 {
    private final MineBranchActivity activity;
    private final boolean showProgress;

    private MineBranchEventsFinishAction(MineBranchActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    public static Action0 create(MineBranchActivity activity, boolean showProgress) {
        return new MineBranchEventsFinishAction(activity, showProgress);
    }

    @Override
    public void call() {
        activity.finishEventsLoading(showProgress);
    }
}
