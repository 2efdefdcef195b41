package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action0;

/**
 * The showProgress flag is fixed when this is created, and that same value goes to
 * finishHomeLoading each run.
 */
final class MineBranchHomeFinishAction implements Action0 {
    private final MineBranchActivity activity;
    private final boolean showProgress;

    private MineBranchHomeFinishAction(MineBranchActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    public static Action0 create(MineBranchActivity activity, boolean showProgress) {
        return new MineBranchHomeFinishAction(activity, showProgress);
    }

    @Override
    public void call() {
        activity.finishHomeLoading(showProgress);
    }
}
