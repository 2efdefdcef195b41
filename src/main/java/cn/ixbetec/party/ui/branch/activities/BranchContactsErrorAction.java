package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * Rx error callback: the Throwable goes to handleError.
 */
final class BranchContactsErrorAction implements Action1 {
    private final BranchContactsActivity activity;

    private BranchContactsErrorAction(BranchContactsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BranchContactsActivity activity) {
        return new BranchContactsErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.handleError((Throwable) o);
    }
}
