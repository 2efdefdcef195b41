package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action1;

/**
 * Lambda implementation of Action1
 **/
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
        // Casts the error item to Throwable, so only errors may be routed here. Anything else
        // makes the cast throw.
        fragment.handleError((Throwable) object);
    }
}
