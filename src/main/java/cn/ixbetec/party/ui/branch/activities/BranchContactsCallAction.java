package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action0;

/**
 * Runs when the contacts request ends, with or without success, and takes the progress dialog down.
 */
final class BranchContactsCallAction implements Action0 {
    private final BranchContactsActivity activity;

    private BranchContactsCallAction(BranchContactsActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(BranchContactsActivity activity) {
        return new BranchContactsCallAction(activity);
    }

    @Override
    public void call() {
        activity.dismissLoading();
    }
}
