/*
 * An RxJava Action1 for a subscription's error callback, built only through create and bound to
 * one StudyBookFragment. An item that isn't a Throwable makes the cast throw ClassCastException.
 */
package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action1;

/**
 * Passes a load error to the fragment's handleError.
 */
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
        fragment.handleError((Throwable) object);
    }
}
