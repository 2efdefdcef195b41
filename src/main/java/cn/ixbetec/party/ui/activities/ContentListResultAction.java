/*
 * Bridges an RxJava stream to ContentListActivity: the factory wraps an activity in a fresh
 * instance, and call delivers each emitted item to it.
 */
package cn.ixbetec.party.ui.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Passes each BaseResponse to handleContentListResponse.
 */
final class ContentListResultAction implements Action1 {
    private final ContentListActivity activity;

    private ContentListResultAction(ContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(ContentListActivity activity) {
        return new ContentListResultAction(activity);
    }

    @Override
    public void call(Object object) {
        // Any item that is not a BaseResponse fails here with ClassCastException before the
        // activity is reached.
        activity.handleContentListResponse((BaseResponse) object);
    }
}
