/*
 * Adapts a HomePagerFragment into an untyped RxJava success action. Each emitted value is cast to
 * BaseResponse and passed to showHomeData, so a value of any other type fails that cast with a
 * ClassCastException.
 */
package cn.ixbetec.party.ui.home.fragments;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Untyped Action1 that forwards each response to showHomeData.
 */
final class HomePagerResponseCallback implements Action1 {
  private final HomePagerFragment fragment;

  private HomePagerResponseCallback(HomePagerFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(HomePagerFragment fragment) {
    return new HomePagerResponseCallback(fragment);
  }

  @Override public void call(Object response) {
    fragment.showHomeData((BaseResponse)response);
  }
}
