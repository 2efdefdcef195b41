package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Passes a delete response to onDeleteResult, together with the activity given at creation.
 */
final class MineBookDeleteResponseAction implements rx.functions.Action1 {
    private final MineBookActivity activity;

    private MineBookDeleteResponseAction(MineBookActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(MineBookActivity activity) {
        return new MineBookDeleteResponseAction(activity);
    }

    @Override
    public void call(Object response) {
        activity.onDeleteResult( (BaseResponse)response);
    }
}
