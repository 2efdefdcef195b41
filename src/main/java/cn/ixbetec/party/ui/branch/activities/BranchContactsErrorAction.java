/*
 * Binds one BranchContactsActivity so its handleError can serve as a typed Rx error callback. The
 * Throwable type parameter means no cast happens here, unlike the raw Action1 callbacks.
 */
package cn.ixbetec.party.ui.branch.activities;

import rx.functions.Action1;

/**
 * Rx error callback: the Throwable goes to handleError.
 */
final class BranchContactsErrorAction implements Action1<Throwable> {
    private final BranchContactsActivity activity;

    private BranchContactsErrorAction(BranchContactsActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the interface type, so callers depend only on Action1.
     */
    public static Action1<Throwable> create(BranchContactsActivity activity) {
        return new BranchContactsErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.handleError(throwable);
    }
}
