package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action0;

/**
 * No-argument callback that calls dismissBookLoading on the SearchActivity it was created for.
 */
final class SearchRequestFinishedAction implements Action0 {
  private final SearchActivity activity;

  private SearchRequestFinishedAction(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.dismissBookLoading();
  }

  public static Action0 create(SearchActivity activity) {
    return new SearchRequestFinishedAction(activity);
  }
}
