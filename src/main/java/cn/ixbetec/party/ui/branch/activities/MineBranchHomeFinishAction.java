package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action0;

/**
 * The silentUpdate flag is fixed when this is created, and that same value goes to
 * finishHomeLoading each run.
 */
final class MineBranchHomeFinishAction implements Action0 {
    private final MineBranchActivity activity;
    private final boolean silentUpdate;

    private MineBranchHomeFinishAction(MineBranchActivity activity, boolean silentUpdate) {
        this.activity = activity;
        this.silentUpdate = silentUpdate;
    }

    public static Action0 create(MineBranchActivity activity, boolean silentUpdate) {
        return new MineBranchHomeFinishAction(activity, silentUpdate);
    }

    @Override
    public void call() {
        activity.finishHomeLoading(silentUpdate);
    }
}
