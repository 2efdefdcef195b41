package cn.ixbetec.party.ui.branch.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.BookListDataObj;

import rx.functions.Action1;

/**
 * Rx success callback. The page number is fixed when this is created, and each response goes
 * with it to handleBookPage.
 */
final class ChosenBookResponseAction implements Action1<BaseResponse<BookListDataObj>> {
    private final ChosenBookActivity activity;
    private final int page;

    private ChosenBookResponseAction(ChosenBookActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    public static Action1<BaseResponse<BookListDataObj>> create(ChosenBookActivity activity, int page) {
        return new ChosenBookResponseAction(activity, page);
    }

    @Override
    public void call(BaseResponse<BookListDataObj> response) {
        activity.handleBookPage(page, response);
    }
}
