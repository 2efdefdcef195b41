package cn.ixbetec.party.support.mvp.callbacks;

import rx.functions.Func1;

/**
 * Accepts any value, including null. The cast to Object cannot fail, so this adapter never throws
 * ClassCastException itself.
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
        return presenter.mapObject((Object) o);
    }
}
