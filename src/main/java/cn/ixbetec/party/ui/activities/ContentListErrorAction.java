/*
 * Adapts ContentListActivity's error handling to an RxJava Action1: the factory wraps an activity,
 * and each call casts its argument to Throwable for handleContentListError.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

final class ContentListErrorAction implements Action1 {
    private final ContentListActivity activity;

    private ContentListErrorAction(ContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(ContentListActivity activity) {
        return new ContentListErrorAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleContentListError((Throwable) object);
    }
}
