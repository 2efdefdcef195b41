/*
 * An RxJava Action1 that forwards each emitted item to MineBookFragment.onDeleteResponse. Only
 * create builds one, and the cast throws ClassCastException if the item isn't a BaseResponse.
 */
package cn.ixbetec.party.ui.book.fragment;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Passes a delete response to the fragment's onDeleteResponse.
 */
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
        fragment.onDeleteResponse((BaseResponse) object);
    }
}
