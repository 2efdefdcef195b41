/*
 * A centred vertical layout, inflated from R.layout.state_view, holding an icon, a message and an
 * action button. setState reads a StateInfo to show or hide each of the three, stops the previous
 * icon's animation and starts the new one's. A null StateInfo hides the whole view. The button
 * calls whichever OnRetryListener is set when it is clicked.
 */
package cn.ixbetec.widget.stateview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a screen's state over its content: loading, an error with a retry button, or nothing
 * (the content shows) for a null state.
 */
public class StateView extends LinearLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private ImageView ivIcon;
    private TextView tvMessage;
    private Button btnAction;
    private OnRetryListener onRetryListener;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.state_view, this, true);
        ivIcon = (ImageView) findViewById(R.id.state_icon);
        tvMessage = (TextView) findViewById(R.id.state_message);
        btnAction = (Button) findViewById(R.id.state_action);
        // The listener is read at click time, so it may be set before or after construction; a
        // click with no listener set does nothing.
        btnAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    /**
     * The message shown under the icon.
     */
    public void setTitle(String title) {
        tvMessage.setText(title);
        tvMessage.setVisibility(VISIBLE);
    }

    /**
     * A null state hides this view, so the content under it shows.
     */
    public void setState(StateInfo stateInfo) {
        // The old icon's animation is stopped before anything else, including the null case, so it
        // does not keep running behind a hidden or replaced icon.
        Drawable old = ivIcon.getDrawable();
        if (old instanceof AnimationDrawable) {
            ((AnimationDrawable) old).stop();
        }
        if (stateInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (stateInfo.hasIcon()) {
            ivIcon.setImageResource(stateInfo.getIconRes());
            ivIcon.setVisibility(VISIBLE);
            // The drawable is read again after setImageResource, so that it is the one just set,
            // not old.
            if (ivIcon.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) ivIcon.getDrawable()).start();
            }
        } else {
            ivIcon.setVisibility(GONE);
        }
        // A literal message takes precedence over a resource id. setTitle also makes the text
        // visible again after a state that hid it.
        if (stateInfo.hasMessage()) {
            setTitle(stateInfo.getMessage());
        } else if (stateInfo.hasMessageRes()) {
            setTitle(getContext().getString(stateInfo.getMessageRes()));
        } else {
            tvMessage.setVisibility(GONE);
        }
        if (stateInfo.hasAction()) {
            // An action text id of 0 or less leaves the button with empty text.
            btnAction.setText(stateInfo.getActionTextRes() > 0 ? getContext().getString(stateInfo.getActionTextRes()) : "");
            // An icon id of 0 or less leaves the button's compound drawables as they were.
            if (stateInfo.getActionIconRes() > 0) {
                btnAction.setCompoundDrawablesWithIntrinsicBounds(stateInfo.getActionIconRes(), 0, 0, 0);
            }
            btnAction.setVisibility(VISIBLE);
        } else {
            btnAction.setVisibility(GONE);
        }
    }
}
