/*
 * Turns a ContentListActivity into a no-argument RxJava Action0 built only through of; it adds no
 * state of its own, so each call invokes onHomeMoreComplete again.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action0;

/**
 * Holds the activity strongly. Calling it runs onHomeMoreComplete on that activity.
 */
final class ContentListHomeMoreCompleteAction implements Action0 {
    private final ContentListActivity activity;

    private ContentListHomeMoreCompleteAction(ContentListActivity activity) {
        this.activity = activity;
    }

    public static Action0 of(ContentListActivity activity) {
        return new ContentListHomeMoreCompleteAction(activity);
    }

    @Override
    public void call() {
        activity.onHomeMoreComplete();
    }
}
