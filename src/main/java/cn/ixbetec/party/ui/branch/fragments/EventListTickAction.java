package cn.ixbetec.party.ui.branch.fragments;


import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;

import rx.functions.Action1;

/**
 * On each Long tick, puts the fragment's pull helper back to pull-down only, as the pull-up
 * listener does when no pages remain.
 */
final class EventListTickAction implements Action1 {

    private final EventListFragment listener;

    private EventListTickAction(EventListFragment eventListFragment_1) {
        this.listener = eventListFragment_1;
    }

    public static Action1 create(EventListFragment eventListFragment_1) {
        return new EventListTickAction(eventListFragment_1);
    }

    @Override
    public void call(Object obj) {
        this.listener.ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
    }
}
