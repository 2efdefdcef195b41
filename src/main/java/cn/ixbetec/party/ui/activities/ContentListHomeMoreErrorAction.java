/*
 * A raw Action1 adapter over a ContentListActivity, built through of; because the type is raw, the
 * compiler cannot check the item, and a non-Throwable argument fails at the cast with
 * ClassCastException.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

/**
 * Its argument must be a Throwable, which is handed to handleHomeMoreError.
 */
final class ContentListHomeMoreErrorAction implements Action1 {
    private final ContentListActivity activity;

    private ContentListHomeMoreErrorAction(ContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(ContentListActivity activity) {
        return new ContentListHomeMoreErrorAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleHomeMoreError((Throwable) object);
    }
}
