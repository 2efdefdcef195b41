package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * The position is fixed at creation, so each response reaches handleResponse with the index its
 * request was made for.
 */
final class EventTimesResponseAction implements rx.functions.Action1 {
    private final EventTimesActivity activity;
    private final int position;

    private EventTimesResponseAction(EventTimesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static rx.functions.Action1 create(EventTimesActivity activity, int position) {
        return new EventTimesResponseAction(activity, position);
    }

    @Override
    public void call(Object response) {
        activity.handleResponse(position, (BaseResponse)response);
    }
}
