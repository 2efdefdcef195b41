/*
 * Lets RxJava code that takes an Action0 reach SearchActivity.dismissMemberLoading. The private
 * constructor leaves create as the only way to get an instance, and each instance holds one
 * activity.
 */
package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action0;

/**
 * No-argument callback that calls dismissMemberLoading on the bound SearchActivity.
 */
final class SearchListFinishedAction implements Action0 {
  private final SearchActivity activity;

  private SearchListFinishedAction(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.dismissMemberLoading();
  }

  public static Action0 create(SearchActivity activity) {
    return new SearchListFinishedAction(activity);
  }
}
