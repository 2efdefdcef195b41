/*
 * Success counterpart to SelectEventTimeErrorAction: each BaseResponse goes to
 * handleContentsResponse on the activity given to create, while errors go to logLoadError.
 */
package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

final class SelectEventTimeResponseAction implements rx.functions.Action1 {
    private final SelectEventTimeActivity activity;

    private SelectEventTimeResponseAction(SelectEventTimeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SelectEventTimeActivity activity) {
        return new SelectEventTimeResponseAction(activity);
    }

    @Override
    public void call(Object response) {
        // A non-BaseResponse value fails this cast with ClassCastException.
        activity.handleContentsResponse((BaseResponse)response);
    }
}
