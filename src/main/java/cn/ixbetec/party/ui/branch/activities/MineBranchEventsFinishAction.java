/*
 * Binds a MineBranchActivity and one flag into a no-argument Action0, so RxJava can end the events
 * load without passing any value itself.
 */
package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action0;

/**
 * Like MineBranchHomeFinishAction, this captures silentUpdate at creation, but it calls
 * finishEventsLoading instead.
 */
final class MineBranchEventsFinishAction implements Action0 {
    private final MineBranchActivity activity;
    /**
     * Fixed per instance: create(activity, true) always calls finishEventsLoading(true), however
     * many times it runs.
     */
    private final boolean silentUpdate;

    private MineBranchEventsFinishAction(MineBranchActivity activity, boolean silentUpdate) {
        this.activity = activity;
        this.silentUpdate = silentUpdate;
    }

    public static Action0 create(MineBranchActivity activity, boolean silentUpdate) {
        return new MineBranchEventsFinishAction(activity, silentUpdate);
    }

    @Override
    public void call() {
        activity.finishEventsLoading(silentUpdate);
    }
}
