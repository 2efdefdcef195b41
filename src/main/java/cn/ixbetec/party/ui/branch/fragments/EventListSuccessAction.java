/*
 * Bridges RxJava's untyped Action1 to the fragment's typed response handler. The constructor is
 * private, so create is the only way to build one.
 */
package cn.ixbetec.party.ui.branch.fragments;

import cn.ixbetec.party.support.api.models.base.BaseResponse;


import rx.functions.Action1;

/**
 * Forwards each emitted response to the fragment's events handler.
 */
final class EventListSuccessAction implements Action1 {

    private final EventListFragment fragment;

    private EventListSuccessAction(EventListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(EventListFragment fragment) {
        return new EventListSuccessAction(fragment);
    }

    @Override
    public void call(Object obj) {
        // Each emission must be a BaseResponse, or the cast throws before the fragment sees it.
        this.fragment.handleEventsResponse((BaseResponse) obj);
    }
}
