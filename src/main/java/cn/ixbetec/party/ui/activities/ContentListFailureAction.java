package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

/**
 * Its argument must be a Throwable, which is handed to handleHomeMoreError.
 */
final class ContentListFailureAction implements Action1 {
    private final ContentListActivity activity;

    private ContentListFailureAction(ContentListActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(ContentListActivity activity) {
        return new ContentListFailureAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.handleHomeMoreError((Throwable) object);
    }
}
