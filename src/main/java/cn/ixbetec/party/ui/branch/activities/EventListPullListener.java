/*
 * Turns pull gestures on EventListActivity's list into page loads by writing directly to the
 * activity's page field and its ptrHelper mode. A pull down goes back to page 1 and keeps pull-up
 * enabled only while totalPages is above 1. A pull up moves to the next page if one remains.
 * Otherwise, after one second, it restores pull-down-only mode. The scroll callbacks do nothing.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.view.View;

import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;

import java.util.concurrent.TimeUnit;

import rx.Observable;

class EventListPullListener implements IPTRRecyclerListener {
    final EventListActivity activity;

    EventListPullListener(EventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp(int dy) {
    }

    @Override
    public void onScrollDown(int dy) {
    }

    /**
     * Example: with totalPages 3, page 1 is below it, so the mode stays BOTH. With totalPages 1,
     * or 0 before any response, only pull-from-start is left enabled.
     */
    @Override
    public void onTFPullDownToRefresh(View refreshView) {
        activity.page = 1;
        if (activity.page >= activity.totalPages) {
            activity.ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
        } else {
            activity.ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
        }
        activity.loadMore();
    }

    @Override
    public void onTFPullUpToRefresh(View refreshView) {
        // Loads only while pages remain; page is incremented first, so loadEvents asks for the next page.
        if (activity.page < activity.totalPages) {
            // For example, page 2 of 3 becomes 3 here, and the next pull up then takes the else
            // branch.
            activity.page++;
            activity.loadMore();
        } else {
            // No more pages: restore pull-down-only mode after a short delay
            Observable.timer(1L, TimeUnit.SECONDS)
                    .take(1)
                    .compose(SchedulersCompat.<Long>applyIoSchedulers())
                    .subscribe(this::resetPullMode);
        }
    }

    /**
     * The emitted timer value is ignored, and only the mode change matters.
     */
    final void resetPullMode(Long aLong) {
        activity.ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
    }
}
