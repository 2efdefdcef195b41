/*
 * Hands the raw ArrayList to BookPresenter.mapInsertPageItems, and that method's result replaces
 * the list downstream.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Function that makes selectable items of the insert-page templates.
 */
final class ListMapFunc implements Func1 {

    private final BookPresenter presenter;

    private ListMapFunc(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(BookPresenter presenter) {
        return new ListMapFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        // A null value passes the cast and reaches the presenter as null.
        return presenter.mapInsertPageItems((ArrayList) o);
    }
}
