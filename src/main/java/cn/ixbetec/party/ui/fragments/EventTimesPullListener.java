/*
 * Turns pull gestures into paging for EventTimesFragment by changing its page and ptrHelper mode
 * directly and then calling refresh. Pull-down goes back to page 1 and allows both directions
 * again. Pull-up loads the next page while page is below totalPages; otherwise it shows a message
 * and, one second later, switches to PULL_FORM_START. For example, with totalPages 3, two pulls
 * load pages 2 and 3, and a third pull changes only the mode.
 */
package cn.ixbetec.party.ui.fragments;

import android.view.View;

import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;

import java.util.concurrent.TimeUnit;

import rx.Observable;

class EventTimesPullListener implements IPTRRecyclerListener {
    final EventTimesFragment fragment;

    EventTimesPullListener(EventTimesFragment fragment) {
        this.fragment = fragment;
    }

    public void onTFPullDownToRefresh(View view) {
        fragment.page = 1;
        fragment.ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
        fragment.refresh();
    }

    public void onTFPullUpToRefresh(View view) {

        if (fragment.page < fragment.totalPages) {
            fragment.page = fragment.page + 1;
            fragment.refresh();
        } else {
            // 一秒后恢复为只能下拉刷新
            Observable.timer(1L, TimeUnit.SECONDS)
                    .take(1)
                    .compose(SchedulersCompat.<Long>applyIoSchedulers())
                    .subscribe(this::restorePullMode);
            fragment.showToast("\u6ca1\u6709\u66f4\u591a\u4e86");
        }
    }

    final void restorePullMode(Long l) {
        fragment.ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
    }

    public void onScrollUp(int y) {

    }

    public void onScrollDown(int y) {

    }
}
