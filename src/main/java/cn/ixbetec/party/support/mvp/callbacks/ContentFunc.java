package cn.ixbetec.party.support.mvp.callbacks;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import rx.functions.Func1;

/**
 * Raw Func1 over TFOBookContentModel. Its output is exactly what processContent returns, with
 * nothing added or changed here.
 */
final class ContentFunc implements Func1 {

    private final BasePresenter presenter;

    private ContentFunc(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(BasePresenter presenter) {
        return new ContentFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        return presenter.processContent((TFOBookContentModel) o);
    }
}
