/*
 * RxJava predicate that asks BookPresenter.isEditedPage whether each TFOBookContentModel passes;
 * the page itself is not changed here.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import rx.functions.Func1;

/**
 * Filter that keeps the page being edited.
 */
final class ContentCheckFunc implements Func1 {

    private final BookPresenter presenter;

    private ContentCheckFunc(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(BookPresenter presenter) {
        return new ContentCheckFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        // The result comes back as Object because the raw Func1 declares that return type.
        return presenter.isEditedPage((TFOBookContentModel) o);
    }
}
