package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action0;

/**
 * Lambda implementation of Action0
 **/
final class RecommendBookLoadAction implements Action0 {

    private final RecommendBookFragment fragment;

    private RecommendBookLoadAction(RecommendBookFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(RecommendBookFragment fragment) {
        return new RecommendBookLoadAction(fragment);
    }

    @Override
    public void call() {
        // No-argument callback that tells the fragment to end its refresh. It holds nothing but
        // the fragment.
        fragment.finishRefresh();
    }
}
