/*
 * Forwards a list's gestures to one IPTRRecyclerListener: the refresh listener reports pulls down,
 * and the scroll listener reports each vertical scroll and fires load-more when the last item is
 * visible. The loadingMore flag and the layout's refreshing state stop a second request while one
 * runs, so callers must call finishTFPTRRefresh when theirs ends. The listener and mode are set
 * afterwards by the chained setters; until a listener is set, nothing is forwarded.
 */
package cn.ixbetec.party.support.utils.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Pull down to refresh (the SwipeRefreshLayout) and pull up for more (scrolling to the last item
 * of the RecyclerView) for one list. Mode BOTH allows both, PULL_FORM_START only the refresh.
 * Each pull is reported once until {@link #finishTFPTRRefresh()}.
 */
public class TFPTRRecyclerViewHelper {

    public enum Mode {
        BOTH, PULL_FORM_START
    }

    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout refreshLayout;
    private Mode mode = Mode.BOTH;
    private IPTRRecyclerListener listener;
    /**
     * Set when a load-more fires and cleared only by finishTFPTRRefresh; it blocks further
     * load-more but not pull-down.
     */
    private boolean loadingMore;

    public TFPTRRecyclerViewHelper(Context context, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        // Pull-down is reported in every mode; mode only gates load-more.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onTFPullDownToRefresh(TFPTRRecyclerViewHelper.this.recyclerView);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (listener == null) {
                    return;
                }
                // Positive dy means the content moved toward the end; a dy of 0 reports nothing.
                if (dy > 0) {
                    listener.onScrollUp(dy);
                    // Example: 20 items with position 19 visible, mode BOTH and nothing running:
                    // load-more fires once, and loadingMore blocks repeats until
                    // finishTFPTRRefresh.
                    if (mode == Mode.BOTH && !loadingMore && !TFPTRRecyclerViewHelper.this.refreshLayout.isRefreshing() && isAtLastItem()) {
                        loadingMore = true;
                        listener.onTFPullUpToRefresh(view);
                    }
                } else if (dy < 0) {
                    listener.onScrollDown(dy);
                }
            }
        });
    }

    private boolean isAtLastItem() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // GridLayoutManager extends LinearLayoutManager and passes; other managers, such as
        // staggered grids, never trigger load-more.
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null) {
            return false;
        }
        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    public TFPTRRecyclerViewHelper setTFPTRMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public TFPTRRecyclerViewHelper tfPtrListener(IPTRRecyclerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Ends the refresh or the load of more shown now.
     */
    public void finishTFPTRRefresh() {
        // Clears the load-more flag even after a plain refresh, so one call ends either kind.
        loadingMore = false;
        refreshLayout.setRefreshing(false);
    }
}
