package cn.ixbetec.party.ui.fragments;

import rx.functions.Action1;

/**
 * Passes each emitted value, cast to Long, to restorePullMode on EventTimesPullListener.
 */
final class EventTimesTickAction implements Action1 {
  private final EventTimesPullListener owner;

  private EventTimesTickAction(EventTimesPullListener owner) {
    this.owner = owner;
  }

  public static Action1 create(EventTimesPullListener owner) {
    return new EventTimesTickAction(owner);
  }

  @Override
  public void call(Object arg) {
    owner.restorePullMode((Long) arg);
  }
}
