/*
 * Adapts a HomePagerFragment into an untyped RxJava error action. Each value passed to call is
 * cast to Throwable and handed to the fragment's showLoadError.
 */
package cn.ixbetec.party.ui.home.fragments;

import rx.functions.Action1;

/**
 * Untyped Action1 that forwards each error to showLoadError.
 */
final class HomePagerErrorCallback implements Action1 {
  private final HomePagerFragment fragment;

  private HomePagerErrorCallback(HomePagerFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(HomePagerFragment fragment) {
    return new HomePagerErrorCallback(fragment);
  }

  @Override public void call(Object error) {
    fragment.showLoadError((Throwable)error);
  }
}
