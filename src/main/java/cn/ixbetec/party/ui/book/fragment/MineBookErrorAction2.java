package cn.ixbetec.party.ui.book.fragment;

import rx.functions.Action1;

/**
 * Lambda implementation of Action1
 **/
final class MineBookErrorAction2 implements Action1 {

    private final MineBookFragment fragment;

    private MineBookErrorAction2(MineBookFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MineBookFragment fragment) {
        return new MineBookErrorAction2(fragment);
    }

    @Override
    public void call(Object object) {
        // The error item is cast to Throwable and passed to the fragment's delete-error handler.
        fragment.onDeleteError((Throwable) object);
    }
}
