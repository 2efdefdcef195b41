package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action0;

/**
 * Like MineBranchProgressAction, this captures showProgress at creation, but it calls
 * finishEventsLoading instead.
 */
final class MineBranchProgressHideAction implements Action0 {
    private final MineBranchActivity activity;
    private final boolean showProgress;

    private MineBranchProgressHideAction(MineBranchActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    public static Action0 create(MineBranchActivity activity, boolean showProgress) {
        return new MineBranchProgressHideAction(activity, showProgress);
    }

    @Override
    public void call() {
        activity.finishEventsLoading(showProgress);
    }
}
