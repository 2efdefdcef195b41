/*
 * Binds one MineBranchActivity into a raw Action1, so the events request's result reaches the
 * activity through a plain RxJava callback.
 */
package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Second success-style callback. Items, cast to BaseResponse, go to onEventsLoaded, not onHomeLoaded.
 */
final class MineBranchEventsSuccessAction implements Action1 {
    private final MineBranchActivity activity;

    private MineBranchEventsSuccessAction(MineBranchActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MineBranchActivity activity) {
        return new MineBranchEventsSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        // An item that is not a BaseResponse throws ClassCastException here, before onEventsLoaded
        // runs.
        activity.onEventsLoaded((BaseResponse) o);
    }
}
