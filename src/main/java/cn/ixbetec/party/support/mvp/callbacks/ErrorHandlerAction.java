package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

/**
 * Untagged error adapter that forwards every Throwable to the presenter's single-argument
 * handleError.
 */
final class ErrorHandlerAction implements Action1 {

    private final BasePresenter presenter;

    private ErrorHandlerAction(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BasePresenter presenter) {
        return new ErrorHandlerAction(presenter);
    }

    @Override
    public void call(Object o1) {
        presenter.handleError((Throwable) o1);
    }
}
