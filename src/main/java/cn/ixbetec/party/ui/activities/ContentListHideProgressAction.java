package cn.ixbetec.party.ui.activities;

import rx.functions.Action0;

/**
 * Whatever its name suggests, calling it runs onContentListComplete on the held activity.
 */
final class ContentListHideProgressAction implements Action0 {
    private final ContentListActivity activity;

    private ContentListHideProgressAction(ContentListActivity activity) {
        this.activity = activity;
    }

    public static Action0 of(ContentListActivity activity) {
        return new ContentListHideProgressAction(activity);
    }

    @Override
    public void call() {
        activity.onContentListComplete();
    }
}
