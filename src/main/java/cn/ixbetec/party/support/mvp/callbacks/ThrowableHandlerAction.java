package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

/**
 * Routes every Throwable to handleFailure, not handleError. Choose this adapter only where that
 * handler is wanted.
 */
final class ThrowableHandlerAction implements Action1 {

    private final BasePresenter presenter;

    private ThrowableHandlerAction(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BasePresenter presenter) {
        return new ThrowableHandlerAction(presenter);
    }

    @Override
    public void call(Object o1) {
        presenter.handleFailure((Throwable) o1);
    }
}
