/*
 * Maps each ImgObj to the result of BookPresenter.uploadPhoto, so each emitted photo becomes
 * whatever that method returns.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.party.ui.photo.ImgObj;

import rx.functions.Func1;

/**
 * Function that uploads each picked photo through the presenter.
 */
final class ObjectFunc implements Func1 {

    private final BookPresenter presenter;

    private ObjectFunc(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(BookPresenter presenter) {
        return new ObjectFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        // Every item must be an ImgObj, or the cast throws.
        return presenter.uploadPhoto((ImgObj) o);
    }
}
