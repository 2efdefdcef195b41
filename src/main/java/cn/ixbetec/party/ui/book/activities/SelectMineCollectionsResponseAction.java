/*
 * Success counterpart to SelectMineCollectionsErrorAction: each BaseResponse goes to
 * onCollectionsLoaded, while errors go through the static handleLoadError with the same activity.
 */
package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

final class SelectMineCollectionsResponseAction implements rx.functions.Action1 {
    private final SelectMineCollectionsActivity activity;

    private SelectMineCollectionsResponseAction(SelectMineCollectionsActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(SelectMineCollectionsActivity activity) {
        return new SelectMineCollectionsResponseAction(activity);
    }

    @Override
    public void call(Object response) {
        // A non-BaseResponse value fails this cast with ClassCastException.
        activity.onCollectionsLoaded((BaseResponse)response);
    }
}
