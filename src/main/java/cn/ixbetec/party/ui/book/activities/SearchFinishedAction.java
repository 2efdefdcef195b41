/*
 * Lets RxJava code that takes an Action0 reach SearchActivity.dismissContentLoading. The private
 * constructor leaves create as the only way to get an instance, and each instance holds one
 * activity.
 */
package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action0;

/**
 * No-argument callback that calls dismissContentLoading on the bound SearchActivity.
 */
final class SearchFinishedAction implements Action0 {
  private final SearchActivity activity;

  private SearchFinishedAction(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.dismissContentLoading();
  }

  public static Action0 create(SearchActivity activity) {
    return new SearchFinishedAction(activity);
  }
}
