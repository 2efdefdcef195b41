/*
 * An RxJava Action0 adapter built only through the static of factory; it holds the activity
 * strongly, so keeping the action in a long-lived subscription keeps the activity alive.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action0;

/**
 * Calling it runs onContentListComplete on the held activity.
 */
final class ContentListCompleteAction implements Action0 {
    private final ContentListActivity activity;

    private ContentListCompleteAction(ContentListActivity activity) {
        this.activity = activity;
    }

    public static Action0 of(ContentListActivity activity) {
        return new ContentListCompleteAction(activity);
    }

    @Override
    public void call() {
        activity.onContentListComplete();
    }
}
