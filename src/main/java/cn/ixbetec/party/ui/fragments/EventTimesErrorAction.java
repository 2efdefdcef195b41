/*
 * Adapts EventTimesFragment to an untyped RxJava Action1: create wraps the fragment, and call
 * casts each emitted object to Throwable before handing it to handleError.
 */
package cn.ixbetec.party.ui.fragments;

import rx.functions.Action1;

/**
 * Rx error callback: the Throwable goes to the fragment's handleError.
 */
final class EventTimesErrorAction implements Action1 {
  private final EventTimesFragment fragment;

  private EventTimesErrorAction(EventTimesFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(EventTimesFragment fragment) {
    return new EventTimesErrorAction(fragment);
  }

  @Override
  public void call(Object arg) {
    fragment.handleError((Throwable) arg);
  }
}
