/*
 * Maps each TFOBookContentModel through BookPresenter.mapContent, so the stream carries whatever
 * that method returns in place of the incoming page.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import rx.functions.Func1;

/**
 * Function that puts the edited element into its page.
 */
final class ContentMapper implements Func1 {

    private final BookPresenter presenter;

    private ContentMapper(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(BookPresenter presenter) {
        return new ContentMapper(presenter);
    }

    @Override
    public Object call(Object o) {
        // A value that is not a TFOBookContentModel fails the cast with ClassCastException.
        return presenter.mapContent((TFOBookContentModel) o);
    }
}
