/*
 * Completion callback that reports which stream finished by passing its creation-time tag to
 * BookPresenter.completeForTag.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Action0;

final class TagAction implements Action0 {

    private final BookPresenter presenter;
    private final String tag;

    private TagAction(BookPresenter presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    public static Action0 create(BookPresenter presenter, String tag) {
        return new TagAction(presenter, tag);
    }

    @Override
    public void call() {
        presenter.completeForTag(tag);
    }
}
