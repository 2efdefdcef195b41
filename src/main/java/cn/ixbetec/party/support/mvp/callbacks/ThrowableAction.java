/*
 * Error callback that forwards the Throwable to BookPresenter.handleThrowable with no tag; a value
 * that is not a Throwable fails the cast.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

final class ThrowableAction implements Action1 {

    private final BookPresenter presenter;

    private ThrowableAction(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BookPresenter presenter) {
        return new ThrowableAction(presenter);
    }

    @Override
    public void call(Object o1) {
        presenter.handleThrowable((Throwable) o1);
    }
}
