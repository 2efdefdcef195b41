/*
 * A raw Action1 adapter built through of; a null item passes the cast and reaches
 * handleHomeMoreResponse as null, while an item of any other type than BaseResponse throws
 * ClassCastException at the cast.
 */
package cn.ixbetec.party.ui.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Passes each BaseResponse to handleHomeMoreResponse.
 */
final class ContentListHomeMoreResponseAction implements Action1 {
    private final ContentListActivity activity;

    private ContentListHomeMoreResponseAction(ContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(ContentListActivity activity) {
        return new ContentListHomeMoreResponseAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleHomeMoreResponse((BaseResponse) object);
    }
}
