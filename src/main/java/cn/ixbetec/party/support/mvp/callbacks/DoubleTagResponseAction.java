/*
 * Forwards each TFOBaseResponse to BookPresenter.handleDoubleTagResponse with two tags fixed at
 * creation.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;

import rx.functions.Action1;

final class DoubleTagResponseAction implements Action1 {

    private final BookPresenter presenter;
    private final String firstTag;
    private final String secondTag;

    /**
     * The tags keep the order given to create, so swapping them here swaps them at the presenter,
     * which gets firstTag before secondTag.
     */
    private DoubleTagResponseAction(BookPresenter presenter, String firstTag, String secondTag) {
        this.presenter = presenter;
        this.firstTag = firstTag;
        this.secondTag = secondTag;
    }

    public static Action1 create(BookPresenter presenter, String firstTag, String secondTag) {
        return new DoubleTagResponseAction(presenter, firstTag, secondTag);
    }

    @Override
    public void call(Object o1) {
        presenter.handleDoubleTagResponse(firstTag, secondTag, (TFOBaseResponse) o1);
    }
}
