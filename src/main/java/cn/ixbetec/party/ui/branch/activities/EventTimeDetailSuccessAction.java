package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Rx success callback: each item, cast to BaseResponse, is handed with the activity to
 * onCollectionResult.
 */
final class EventTimeDetailSuccessAction implements Action1 {
    private final EventTimeDetailActivity activity;

    private EventTimeDetailSuccessAction(EventTimeDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventTimeDetailActivity activity) {
        return new EventTimeDetailSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onCollectionResult((BaseResponse) o);
    }
}
