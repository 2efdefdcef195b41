package cn.ixbetec.party.ui.home.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Rx callback tied to one activity. Each emitted item must be a BaseResponse, or the cast throws.
 */
final class ActivityResponseAction implements Action1 {
    private final SpecialHomeActivity activity;

    private ActivityResponseAction(SpecialHomeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SpecialHomeActivity activity) {
        return new ActivityResponseAction(activity);
    }

    @Override
    public void call(Object response) {
        this.activity.handleResponse((BaseResponse) response);
    }
}
