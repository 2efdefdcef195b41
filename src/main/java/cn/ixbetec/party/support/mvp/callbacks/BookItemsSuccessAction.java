package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.party.support.mvp.model.GeneralBookItemResponse;

import rx.functions.Action1;

/**
 * Action that hands the backend's record of the book (preview) to the presenter.
 */
final class BookItemsSuccessAction implements Action1 {

    private final BookPresenter presenter;

    private BookItemsSuccessAction(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(BookPresenter presenter) {
        return new BookItemsSuccessAction(presenter);
    }

    @Override
    public void call(Object o1) {
        presenter.handleBookItems((GeneralBookItemResponse) o1);
    }
}
