/*
 * Success counterpart to SelectMinePublishTimeErrorAction: each BaseResponse goes to
 * onPublishedLoaded, while errors go through the static handleLoadError with the same activity.
 */
package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

final class SelectMinePublishTimeResponseAction implements rx.functions.Action1 {
    private final SelectMinePublishTimeActivity activity;

    private SelectMinePublishTimeResponseAction(SelectMinePublishTimeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SelectMinePublishTimeActivity activity) {
        return new SelectMinePublishTimeResponseAction(activity);
    }

    @Override
    public void call(Object response) {
        // A non-BaseResponse value fails this cast with ClassCastException.
        activity.onPublishedLoaded((BaseResponse)response);
    }
}
