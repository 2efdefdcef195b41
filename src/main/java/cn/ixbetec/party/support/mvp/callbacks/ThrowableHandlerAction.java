package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

/**
 * Routes every Throwable to handleFailure, not handleError. Choose this adapter only where that
 * handler is wanted.
 */
final class ThrowableHandlerAction implements Action1 {

    private final BookPresenter presenter;

    private ThrowableHandlerAction(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BookPresenter presenter) {
        return new ThrowableHandlerAction(presenter);
    }

    @Override
    public void call(Object o1) {
        presenter.handleFailure((Throwable) o1);
    }
}
