package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Rx success callback: each item, cast to BaseResponse, goes to handleContactsResponse.
 */
final class BranchContactsResponseAction implements Action1 {
    private final BranchContactsActivity activity;

    private BranchContactsResponseAction(BranchContactsActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(BranchContactsActivity activity) {
        return new BranchContactsResponseAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.handleContactsResponse((BaseResponse) o);
    }
}
