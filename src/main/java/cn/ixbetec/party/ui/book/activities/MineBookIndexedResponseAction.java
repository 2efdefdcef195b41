/*
 * Forwards each response to onBooksLoaded along with the position fixed at create time, so every
 * response reaches the activity tagged with the index its action was built for.
 */
package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

final class MineBookIndexedResponseAction implements rx.functions.Action1 {
    private final MineBookActivity activity;
    private final int position;

    private MineBookIndexedResponseAction(MineBookActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static rx.functions.Action1 create(MineBookActivity activity, int position) {
        return new MineBookIndexedResponseAction(activity, position);
    }

    @Override
    public void call(Object response) {
        // Any value that is not a BaseResponse makes this cast throw ClassCastException.
        activity.onBooksLoaded(position, (BaseResponse)response);
    }
}
