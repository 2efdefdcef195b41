package cn.ixbetec.party.ui.book.activities;

import android.view.View;

/**
 * Sends every click to clickPublish with the clicked view, so the target can tell which view was
 * clicked.
 */
final class PublishEventTimeClickAction implements View.OnClickListener {
    private final PublishEventTimeActivity activity;

    private PublishEventTimeClickAction(PublishEventTimeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PublishEventTimeActivity activity) {
        return new PublishEventTimeClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        activity.clickPublish(view);
    }
}
