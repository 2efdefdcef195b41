/*
 * Success half of a pair with MyPODErrorAction: results go to onCreateBookResult and errors to
 * onCreateBookFailed, both on the same MyPODActivity.
 */
package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Hands each response to onCreateBookResult, together with the activity given at creation.
 */
final class MyPODResponseAction implements rx.functions.Action1 {
    private final MyPODActivity activity;

    private MyPODResponseAction(MyPODActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(MyPODActivity activity) {
        return new MyPODResponseAction(activity);
    }

    @Override
    public void call(Object response) {
        // The cast fails with ClassCastException for any value that is not a BaseResponse.
        activity.onCreateBookResult( (BaseResponse)response);
    }
}
