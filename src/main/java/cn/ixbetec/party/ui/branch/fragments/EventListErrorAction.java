/*
 * Adapts the fragment's handleError to RxJava's Action1, so that it can serve as a subscription's
 * error callback.
 */
package cn.ixbetec.party.ui.branch.fragments;


import rx.functions.Action1;

/**
 * Routes a stream error to the fragment's handleError.
 */
final class EventListErrorAction implements Action1 {

    private final EventListFragment fragment;

    private EventListErrorAction(EventListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(EventListFragment fragment) {
        return new EventListErrorAction(fragment);
    }

    @Override
    public void call(Object obj) {
        // The raw Action1 hands over an Object, so a value that is not a Throwable throws
        // ClassCastException here.
        this.fragment.handleError((Throwable) obj);
    }
}
