package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action1;

/**
 * Lambda implementation of Action1
 **/
final class StudyBookErrorAction implements Action1 {

    private final StudyBookFragment fragment;

    private StudyBookErrorAction(StudyBookFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(StudyBookFragment fragment) {
        return new StudyBookErrorAction(fragment);
    }

    @Override
    public void call(Object object) {
        // Forwards the error to the fragment. A non-Throwable item would fail the cast with
        // ClassCastException.
        fragment.handleError((Throwable) object);
    }
}
