package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

/**
 * Error callback; the emitted value is cast to Throwable and passed to onBookError.
 */
final class SearchBookErrorAction implements Action1 {
  private final SearchActivity activity;

  private SearchBookErrorAction(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    activity.onBookError((Throwable) error);
  }

  public static Action1 create(SearchActivity activity) {
    return new SearchBookErrorAction(activity);
  }
}
