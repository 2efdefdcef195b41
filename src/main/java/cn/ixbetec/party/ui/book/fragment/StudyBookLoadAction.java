/*
 * An RxJava Action0, built through create, that calls finishRefresh on its StudyBookFragment. It
 * takes no item, so it fits hooks that fire once whether a load completed or failed.
 */
package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action0;

/**
 * Ends the fragment's refresh when a load ends.
 */
final class StudyBookLoadAction implements Action0 {

    private final StudyBookFragment fragment;

    private StudyBookLoadAction(StudyBookFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(StudyBookFragment fragment) {
        return new StudyBookLoadAction(fragment);
    }

    @Override
    public void call() {
        fragment.finishRefresh();
    }
}
