package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Func1;

/**
 * Accepts any value, including null. The cast to Object cannot fail, so this adapter never throws
 * ClassCastException itself.
 */
final class ObjectFunc implements Func1 {

    private final BasePresenter presenter;

    private ObjectFunc(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(BasePresenter presenter) {
        return new ObjectFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        return presenter.mapObject((Object) o);
    }
}
