package cn.ixbetec.party.ui.book.fragment;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Lambda implementation of Action1
 **/
final class MineBookSuccessAction implements Action1 {

    private final MineBookFragment fragment;

    private MineBookSuccessAction(MineBookFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MineBookFragment fragment) {
        return new MineBookSuccessAction(fragment);
    }

    @Override
    public void call(Object object) {
        // The cast assumes the stream emits BaseResponse items. Any other item type fails here
        // with ClassCastException.
        fragment.onDeleteResponse((BaseResponse) object);
    }
}
