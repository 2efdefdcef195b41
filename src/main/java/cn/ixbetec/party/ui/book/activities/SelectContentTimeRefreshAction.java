/*
 * Behaves the same as SelectContentTimeCompleteAction. It has a private constructor and a create
 * factory, and its call runs finishLoading on the SelectContentTimeActivity it was built with.
 */
package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action0;

/**
 * No-argument callback that calls finishLoading on its bound
 * SelectContentTimeActivity.
 */
final class SelectContentTimeRefreshAction implements Action0 {
  private final SelectContentTimeActivity activity;

  private SelectContentTimeRefreshAction(SelectContentTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.finishLoading();
  }

  public static Action0 create(SelectContentTimeActivity activity) {
    return new SelectContentTimeRefreshAction(activity);
  }
}
