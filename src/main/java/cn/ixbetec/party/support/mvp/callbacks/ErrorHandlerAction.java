/*
 * Error callback that forwards each Throwable to the one-argument BookPresenter.handleError,
 * passing no tag, unlike TaggedErrorAction.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

final class ErrorHandlerAction implements Action1 {

    private final BookPresenter presenter;

    private ErrorHandlerAction(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BookPresenter presenter) {
        return new ErrorHandlerAction(presenter);
    }

    @Override
    public void call(Object o1) {
        presenter.handleError((Throwable) o1);
    }
}
