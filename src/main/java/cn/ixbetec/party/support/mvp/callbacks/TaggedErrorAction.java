/*
 * Error callback that passes its tag and the Throwable to BookPresenter.handleTaggedError, a
 * different method from the handleBookItemsError used by BookItemsErrorAction.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action1;

final class TaggedErrorAction implements Action1 {

    private final BookPresenter presenter;
    private final String tag;

    private TaggedErrorAction(BookPresenter presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    public static Action1 create(BookPresenter presenter, String tag) {
        return new TaggedErrorAction(presenter, tag);
    }

    @Override
    public void call(Object o1) {
        presenter.handleTaggedError(tag, (Throwable) o1);
    }
}
