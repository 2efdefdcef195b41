/*
 * Connects a SwipeRefreshLayout pull-to-refresh gesture to the screen: each onRefresh call runs
 * reload on the MineBranchActivity that was passed to create when the listener was made.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.support.v4.widget.SwipeRefreshLayout;

final class MineBranchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MineBranchActivity activity;

    private MineBranchRefreshListener(MineBranchActivity activity) {
        this.activity = activity;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(MineBranchActivity activity) {
        return new MineBranchRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        activity.reload();
    }
}
