/*
 * Adapts EventTimesFragment to an untyped RxJava Action1, so a subscription can deliver its
 * results straight to the fragment; create is the only way to build one.
 */
package cn.ixbetec.party.ui.fragments;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Rx success callback: each response goes to the fragment's handleResponse.
 */
final class EventTimesResponseAction implements Action1 {
  private final EventTimesFragment fragment;

  private EventTimesResponseAction(EventTimesFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(EventTimesFragment fragment) {
    return new EventTimesResponseAction(fragment);
  }

  @Override
  public void call(Object arg) {
    // The raw Object is cast to BaseResponse, so any other emitted type fails with
    // ClassCastException before handleResponse runs.
    fragment.handleResponse((BaseResponse) arg);
  }
}
