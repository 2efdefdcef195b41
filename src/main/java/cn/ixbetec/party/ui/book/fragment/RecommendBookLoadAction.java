/*
 * An RxJava Action0, built through create, that calls finishRefresh on its RecommendBookFragment.
 * It takes no item, so it fits hooks such as doAfterTerminate that fire whether the stream
 * completed or failed.
 */
package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action0;

/**
 * Ends the fragment's refresh when a load ends.
 */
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
        fragment.finishRefresh();
    }
}
