package cn.ixbetec.party.ui.views;

/**
 * Told of each scroll of a {@link TFWebView}: the view, the new left and top offsets, then the old ones.
 */
public interface ScrollChangeListener {
    void onScrollChanged(TFWebView view, int x, int y, int oldX, int oldY);
}
