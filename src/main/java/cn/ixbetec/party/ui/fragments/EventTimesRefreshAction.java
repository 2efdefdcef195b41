/*
 * Wraps EventTimesFragment as an RxJava Action0, so a no-argument callback such as a completion
 * hook can call the fragment's finishLoading; instances come only from create.
 */
package cn.ixbetec.party.ui.fragments;

import rx.functions.Action0;

final class EventTimesRefreshAction implements Action0 {
  private final EventTimesFragment fragment;

  private EventTimesRefreshAction(EventTimesFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(EventTimesFragment fragment) {
    return new EventTimesRefreshAction(fragment);
  }

  @Override
  public void call() {
    fragment.finishLoading();
  }
}
