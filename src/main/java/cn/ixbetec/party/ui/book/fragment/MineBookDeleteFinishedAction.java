/*
 * Binds one MineBookFragment so its onDeleteFinished can be passed wherever RxJava takes a
 * no-argument Action0. The private constructor leaves create as the only entry point.
 */
package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action0;

/**
 * Calls the fragment's onDeleteFinished when a delete ends.
 */
final class MineBookDeleteFinishedAction implements Action0 {

    private final MineBookFragment fragment;

    private MineBookDeleteFinishedAction(MineBookFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(MineBookFragment fragment) {
        return new MineBookDeleteFinishedAction(fragment);
    }

    @Override
    public void call() {
        fragment.onDeleteFinished();
    }
}
