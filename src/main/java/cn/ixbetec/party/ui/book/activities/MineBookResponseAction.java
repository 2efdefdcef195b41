/*
 * This is one of several Action1 adapters for MineBookActivity, each tied to one callback; this
 * one pairs with MineBookFailureAction, whose errors go to onRecommendFailed.
 */
package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Hands a response to onRecommendResult with the owning activity, without any position.
 */
final class MineBookResponseAction implements rx.functions.Action1 {
    private final MineBookActivity activity;

    private MineBookResponseAction(MineBookActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(MineBookActivity activity) {
        return new MineBookResponseAction(activity);
    }

    @Override
    public void call(Object response) {
        // The cast is unchecked, so a non-BaseResponse value throws ClassCastException.
        activity.onRecommendResult( (BaseResponse)response);
    }
}
