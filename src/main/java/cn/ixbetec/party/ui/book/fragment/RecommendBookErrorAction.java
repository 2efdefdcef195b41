/*
 * An RxJava Action1 for a subscription's error callback, built only through create and holding the
 * RecommendBookFragment it reports to. An item that isn't a Throwable makes the cast throw
 * ClassCastException.
 */
package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action1;

/**
 * Passes a load error to the fragment's handleError.
 */
final class RecommendBookErrorAction implements Action1 {

    private final RecommendBookFragment fragment;

    private RecommendBookErrorAction(RecommendBookFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(RecommendBookFragment fragment) {
        return new RecommendBookErrorAction(fragment);
    }

    @Override
    public void call(Object object) {
        fragment.handleError((Throwable) object);
    }
}
