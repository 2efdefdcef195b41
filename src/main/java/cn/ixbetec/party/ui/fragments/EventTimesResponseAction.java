package cn.ixbetec.party.ui.fragments;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Raw Action1: the argument is cast to BaseResponse, so any other type throws ClassCastException
 * before handleResponse runs.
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
    fragment.handleResponse((BaseResponse) arg);
  }
}
