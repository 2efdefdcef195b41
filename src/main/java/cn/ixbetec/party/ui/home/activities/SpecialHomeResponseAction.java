/*
 * Adapts the Rx success callback to SpecialHomeActivity.handleResponse through an unchecked cast.
 */
package cn.ixbetec.party.ui.home.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Rx callback that hands each response to SpecialHomeActivity.handleResponse.
 */
final class SpecialHomeResponseAction implements Action1 {
    private final SpecialHomeActivity activity;

    private SpecialHomeResponseAction(SpecialHomeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SpecialHomeActivity activity) {
        return new SpecialHomeResponseAction(activity);
    }

    @Override
    public void call(Object response) {
        // Any value that is not a BaseResponse fails here with a ClassCastException.
        this.activity.handleResponse((BaseResponse) response);
    }
}
