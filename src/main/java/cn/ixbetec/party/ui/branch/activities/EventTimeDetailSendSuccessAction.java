package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Send result callback: each item, cast to BaseResponse, is handed with the activity to
 * onCommentSent.
 */
final class EventTimeDetailSendSuccessAction implements Action1 {
    private final EventTimeDetailActivity activity;

    private EventTimeDetailSendSuccessAction(EventTimeDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventTimeDetailActivity activity) {
        return new EventTimeDetailSendSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onCommentSent((BaseResponse) o);
    }
}
