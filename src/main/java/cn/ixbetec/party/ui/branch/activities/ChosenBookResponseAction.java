package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Rx success callback. The page number is fixed when this is created, and each item, cast to
 * BaseResponse, goes with it to handleBookPage.
 */
final class ChosenBookResponseAction implements Action1 {
    private final ChosenBookActivity activity;
    private final int page;

    private ChosenBookResponseAction(ChosenBookActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    public static Action1 create(ChosenBookActivity activity, int page) {
        return new ChosenBookResponseAction(activity, page);
    }

    @Override
    public void call(Object o) {
        activity.handleBookPage(page, (BaseResponse) o);
    }
}
