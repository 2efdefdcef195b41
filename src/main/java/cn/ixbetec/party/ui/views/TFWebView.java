/*
 * A WebView that reports every scroll change to a single registered ScrollChangeListener, passing
 * itself and the new and old scroll offsets. Setting a new listener replaces the old one, and
 * setting null stops the reports.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * desc: TFWebView
 */

public class TFWebView extends WebView {
    private ScrollChangeListener scrollListener = null;

    public TFWebView(Context context) {
        super(context);
    }

    public TFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TFWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TFWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the WebView's own scroll handling is finished before the
        // listener is told.
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != scrollListener) {
            // The listener receives the new left and top offsets followed by the old ones.
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
