package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Join result callback: each item, cast to BaseResponse, is handed with the activity to
 * onCommentSent.
 */
final class EventTimeDetailJoinSuccessAction implements Action1 {
    private final EventTimeDetailActivity activity;

    private EventTimeDetailJoinSuccessAction(EventTimeDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EventTimeDetailActivity activity) {
        return new EventTimeDetailJoinSuccessAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onCommentSent((BaseResponse) o);
    }
}
