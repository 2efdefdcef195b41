package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

/**
 * Error callback; the emitted value is cast to Throwable and passed to the static
 * onSearchPageError.
 */
final class SearchPageErrorAction implements Action1 {
  private final SearchActivity activity;

  private SearchPageErrorAction(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    SearchActivity.onSearchPageError(activity, (Throwable) error);
  }

  public static Action1 create(SearchActivity activity) {
    return new SearchPageErrorAction(activity);
  }
}
