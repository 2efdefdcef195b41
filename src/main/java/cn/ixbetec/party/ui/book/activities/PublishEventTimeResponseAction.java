/*
 * Success counterpart to PublishEventTimeFailureAction: a publish result goes to onPublished and
 * an error goes to onPublishError, both on the same activity.
 */
package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

/**
 * Passes each response to onPublished, together with the activity given at creation.
 */
final class PublishEventTimeResponseAction implements rx.functions.Action1 {
    private final PublishEventTimeActivity activity;

    private PublishEventTimeResponseAction(PublishEventTimeActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PublishEventTimeActivity activity) {
        return new PublishEventTimeResponseAction(activity);
    }

    @Override
    public void call(Object response) {
        // Any value that is not a BaseResponse makes this cast throw ClassCastException.
        activity.onPublished((BaseResponse)response);
    }
}
