package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Reload counterpart of the success action. Items, cast to BaseResponse, go to onCommentsLoaded rather
 * than onCollectionResult.
 */
final class EventTimeDetailReloadSuccessAction implements Action1 {
    private final EventTimeDetailActivity activity;

    private EventTimeDetailReloadSuccessAction(EventTimeDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventTimeDetailActivity activity) {
        return new EventTimeDetailReloadSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onCommentsLoaded((BaseResponse) o);
    }
}
