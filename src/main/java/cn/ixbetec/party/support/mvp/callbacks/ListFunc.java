/*
 * Passes a raw ArrayList to BookPresenter.mapCoverTemplates and emits its result; the list's
 * element type is not checked here, so the presenter gets whatever the upstream list holds.
 */
package cn.ixbetec.party.support.mvp.callbacks;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Function that makes list items of the cover templates.
 */
final class ListFunc implements Func1 {

    private final BookPresenter presenter;

    private ListFunc(BookPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(BookPresenter presenter) {
        return new ListFunc(presenter);
    }

    @Override
    public Object call(Object o) {
        return presenter.mapCoverTemplates((ArrayList) o);
    }
}
