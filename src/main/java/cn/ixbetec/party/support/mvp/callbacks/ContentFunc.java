package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import rx.functions.Func1;

/**
 * Raw Func1 over TFOBookContentModel. Its output is exactly what processContent returns, with
 * nothing added or changed here.
 */
final class ContentFunc implements Func1 {

    private final BookPresenter presenter;

    private ContentFunc(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(BookPresenter presenter) {
        return new ContentFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        return presenter.processContent((TFOBookContentModel) o);
    }
}
