package cn.ixbetec.party.ui.branch.fragments;


import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;

import rx.functions.Action1;

/**
 * On each Long tick, puts the fragment's pull helper back to pull-down only, as the pull-up
 * listener does when no pages remain.
 */
final class EventListTickAction implements Action1 {

    private final EventListFragment fragment;

    private EventListTickAction(EventListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(EventListFragment fragment) {
        return new EventListTickAction(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
    }
}
