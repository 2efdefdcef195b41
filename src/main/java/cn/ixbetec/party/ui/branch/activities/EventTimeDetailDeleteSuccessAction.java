package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Delete result callback: each item, cast to BaseResponse, is handed with the activity to
 * onDeleteResult.
 */
final class EventTimeDetailDeleteSuccessAction implements Action1 {
    private final EventTimeDetailActivity activity;

    private EventTimeDetailDeleteSuccessAction(EventTimeDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventTimeDetailActivity activity) {
        return new EventTimeDetailDeleteSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onDeleteResult((BaseResponse) o);
    }
}
