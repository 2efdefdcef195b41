/*
 * Adapts an RxJava error callback so that a book-items failure reaches
 * BookPresenter.handleBookItemsError, together with the tag fixed at creation.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

final class BookItemsErrorAction implements Action1 {

    private final BookPresenter presenter;
    private final String tag;

    private BookItemsErrorAction(BookPresenter presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    public static Action1 create(BookPresenter presenter, String tag) {
        return new BookItemsErrorAction(presenter, tag);
    }

    @Override
    public void call(Object o1) {
        // The raw argument is cast first, so a value that is not a Throwable fails with
        // ClassCastException.
        presenter.handleBookItemsError(tag, (Throwable) o1);
    }
}
