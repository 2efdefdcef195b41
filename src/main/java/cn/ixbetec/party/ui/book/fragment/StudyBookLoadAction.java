package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action0;

/**
 * Lambda implementation of Action0
 **/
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
        // Holds only the fragment. Each call asks it to finish the refresh, with no other state.
        fragment.finishRefresh();
    }
}
