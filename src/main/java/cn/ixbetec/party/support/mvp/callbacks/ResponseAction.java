/*
 * Forwards each TFOBaseResponse to BookPresenter.handleResponse; it carries no tag, so this action
 * gives the presenter nothing to tell callers apart by.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;

import rx.functions.Action1;

/**
 * Action that hands the paper screen's book to the presenter.
 */
final class ResponseAction implements Action1 {

    private final BookPresenter presenter;

    private ResponseAction(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BookPresenter presenter) {
        return new ResponseAction(presenter);
    }

    @Override
    public void call(Object o1) {
        // A value that is not a TFOBaseResponse fails the cast.
        presenter.handleResponse((TFOBaseResponse) o1);
    }
}
