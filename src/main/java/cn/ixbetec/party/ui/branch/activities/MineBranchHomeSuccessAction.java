package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Rx success callback: each item, cast to BaseResponse, is handed with the activity to
 * onHomeLoaded.
 */
final class MineBranchHomeSuccessAction implements Action1 {
    private final MineBranchActivity activity;

    private MineBranchHomeSuccessAction(MineBranchActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MineBranchActivity activity) {
        return new MineBranchHomeSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onHomeLoaded((BaseResponse) o);
    }
}
