package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;

import rx.functions.Action1;

/**
 * Raw Action1. The emitted value must be a TFOBaseResponse or null, otherwise the cast throws
 * ClassCastException.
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
        presenter.handleResponse((TFOBaseResponse) o1);
    }
}
