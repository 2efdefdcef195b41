package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

/**
 * Action that hands an error, with the message to show, to the presenter.
 */
final class ErrorAction implements Action1 {

    private final BookPresenter presenter;
    private final String tag;

    private ErrorAction(BookPresenter presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    public static Action1 create(BookPresenter presenter, String tag) {
        return new ErrorAction(presenter, tag);
    }

    @Override
    public void call(Object o1) {
        presenter.handleError(tag, (Throwable) o1);
    }
}
