/*
 * Routes an Rx error to the static MineBranchActivity.ignoreError; it holds no state, so
 * getInstance always returns one shared instance.
 */
package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

final class MineBranchHomeErrorAction implements Action1 {
    private static final MineBranchHomeErrorAction INSTANCE = new MineBranchHomeErrorAction();

    private MineBranchHomeErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        MineBranchActivity.ignoreError((Throwable) o);
    }
}
