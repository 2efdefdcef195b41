package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

/**
 * Action that hands the backend id of the recorded book to the presenter.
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
        presenter.handleRecordedId((Long) o1);
    }
}
