/*
 * Zero-argument RxJava callback that forwards completion to BookPresenter.handleComplete; it holds
 * only the presenter, so every call reaches that same instance.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action0;

final class CompleteAction implements Action0 {

    private final BookPresenter presenter;

    private CompleteAction(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action0 create(BookPresenter presenter) {
        return new CompleteAction(presenter);
    }

    @Override
    public void call() {
        presenter.handleComplete();
    }
}
