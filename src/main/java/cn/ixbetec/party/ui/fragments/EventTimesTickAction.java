package cn.ixbetec.party.ui.fragments;

import rx.functions.Action1;

/**
 * Passes each emitted value, cast to Long, to restorePullMode on EventTimesFragment$1.
 */
final class EventTimesTickAction implements Action1 {
  private final EventTimesFragment$1 owner;

  private EventTimesTickAction(EventTimesFragment$1 owner) {
    this.owner = owner;
  }

  public static Action1 create(EventTimesFragment$1 owner) {
    return new EventTimesTickAction(owner);
  }

  @Override
  public void call(Object arg) {
    owner.restorePullMode((Long) arg);
  }
}
