package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

/**
 * Action that hands a failure to load the paper screen's book to the presenter.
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
        presenter.handlePaperBookError((Throwable) o1);
    }
}
