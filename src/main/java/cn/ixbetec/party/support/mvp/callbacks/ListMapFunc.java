package cn.ixbetec.party.support.mvp.callbacks;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Same cast as ListFunc but calls convertList. A LinkedList or an unmodifiable list wrapper throws
 * ClassCastException.
 */
final class ListMapFunc implements Func1 {

    private final BasePresenter presenter;

    private ListMapFunc(BasePresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(BasePresenter presenter) {
        return new ListMapFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        return presenter.convertList((ArrayList) o);
    }
}
