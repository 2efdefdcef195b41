package cn.ixbetec.party.support.utils.ptr;

import android.view.View;

/**
 * What a list with pull-to-refresh hears: pulled down (reload), pulled up at the end (next page),
 * and scrolls (dy &gt; 0 towards the end, dy &lt; 0 back towards the start).
 */
public interface IPTRRecyclerListener {
    void onTFPullDownToRefresh(View refreshView);

    void onTFPullUpToRefresh(View refreshView);

    void onScrollUp(int dy);

    void onScrollDown(int dy);
}
