/*
 * Lets RxJava code that takes an Action0 reach SearchActivity.dismissStudyLoading. The private
 * constructor leaves create as the only way to get an instance, and each instance holds one
 * activity.
 */
package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action0;

/**
 * No-argument callback that calls dismissStudyLoading on the bound SearchActivity.
 */
final class SearchPageFinishedAction implements Action0 {
  private final SearchActivity activity;

  private SearchPageFinishedAction(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.dismissStudyLoading();
  }

  public static Action0 create(SearchActivity activity) {
    return new SearchPageFinishedAction(activity);
  }
}
