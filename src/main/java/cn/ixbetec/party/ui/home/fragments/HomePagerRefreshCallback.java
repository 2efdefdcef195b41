package cn.ixbetec.party.ui.home.fragments;

import rx.functions.Action0;

/**
 * Action0 that forwards to HomePagerFragment.hideLoading and keeps a strong reference to the fragment.
 */
final class HomePagerRefreshCallback implements Action0 {
  private final HomePagerFragment fragment;

  private HomePagerRefreshCallback(HomePagerFragment fragment) {
    this.fragment = fragment;
  }

  public static Action0 create(HomePagerFragment fragment) {
    return new HomePagerRefreshCallback(fragment);
  }

  @Override public void call() {
    fragment.hideLoading();
  }
}
