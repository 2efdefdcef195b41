package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action0;

/**
 * Lambda implementation of Action0
 **/
final class MineBookLoadAction implements Action0 {

    private final MineBookFragment fragment;

    private MineBookLoadAction(MineBookFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(MineBookFragment fragment) {
        return new MineBookLoadAction(fragment);
    }

    @Override
    public void call() {
        // Takes no arguments, so the only state it carries is the fragment captured when it was
        // created.
        fragment.onDeleteFinished();
    }
}
