package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Rx success callback: each emitted item, cast to BaseResponse, is handed with the activity to
 * handleResponse.
 */
final class EventListSuccessAction implements Action1 {
    private final EventListActivity activity;

    private EventListSuccessAction(EventListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventListActivity activity) {
        return new EventListSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.handleResponse((BaseResponse) o);
    }
}
