/*
 * Bridges Android focus changes to onEditorFocusChange, passing the icarus Options captured at
 * create time along with the view and its new focus state, so every focus event carries the same
 * Options instance.
 */
package cn.ixbetec.party.ui.book.activities;

import android.view.View;

import com.github.mr5.icarus.entity.Options;

final class PublishEventTimeFocusChangeAction implements View.OnFocusChangeListener {
    private final PublishEventTimeActivity activity;
    /**
     * Set once in the constructor and reused for each focus event.
     */
    private final Options options;

    private PublishEventTimeFocusChangeAction(PublishEventTimeActivity activity,
            Options options) {
        this.activity = activity;
        this.options = options;
    }

    public static View.OnFocusChangeListener create(PublishEventTimeActivity activity, Options options) {
        return new PublishEventTimeFocusChangeAction(activity, options);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.onEditorFocusChange(options, view, hasFocus);
    }
}
