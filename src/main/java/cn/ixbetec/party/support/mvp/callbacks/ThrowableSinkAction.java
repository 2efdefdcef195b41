package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

/**
 * Action that hands a failure to apply an insert-page template to the presenter.
 */
final class ThrowableSinkAction implements Action1 {

    private final BookPresenter presenter;

    private ThrowableSinkAction(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BookPresenter presenter) {
        return new ThrowableSinkAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleInsertPageError((Throwable) o);
    }
}
