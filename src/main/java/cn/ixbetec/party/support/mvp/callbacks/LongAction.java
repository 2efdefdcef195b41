package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

/**
 * Each emitted value is cast to Long. Any other boxed number type, such as Integer, throws
 * ClassCastException.
 */
final class LongAction implements Action1 {

    private final BookPresenter presenter;

    private LongAction(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BookPresenter presenter) {
        return new LongAction(presenter);
    }

    @Override
    public void call(Object o1) {
        presenter.handleLong((Long) o1);
    }
}
