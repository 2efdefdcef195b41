package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Reload counterpart of the success action. Items, cast to BaseResponse, go to access$2100 rather
 * than access$1900.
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
        EventTimeDetailActivity.access$2100(activity, (BaseResponse) o);
    }
}
