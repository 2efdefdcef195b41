package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Update result callback: each item, cast to BaseResponse, is handed with the activity to
 * onContentLoaded.
 */
final class EventTimeDetailUpdateSuccessAction implements Action1 {
    private final EventTimeDetailActivity activity;

    private EventTimeDetailUpdateSuccessAction(EventTimeDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventTimeDetailActivity activity) {
        return new EventTimeDetailUpdateSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onContentLoaded((BaseResponse) o);
    }
}
