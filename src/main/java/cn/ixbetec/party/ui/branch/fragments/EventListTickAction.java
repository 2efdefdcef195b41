package cn.ixbetec.party.ui.branch.fragments;


import rx.functions.Action1;

/**
 * Passes each Long tick to restorePullMode on the listener. A non-Long item fails the cast.
 */
final class EventListTickAction implements Action1 {

    private final EventListFragment$1 listener;

    private EventListTickAction(EventListFragment$1 eventListFragment_1) {
        this.listener = eventListFragment_1;
    }

    public static Action1 create(EventListFragment$1 eventListFragment_1) {
        return new EventListTickAction(eventListFragment_1);
    }

    @Override
    public void call(Object obj) {
        this.listener.restorePullMode((Long) obj);
    }
}
