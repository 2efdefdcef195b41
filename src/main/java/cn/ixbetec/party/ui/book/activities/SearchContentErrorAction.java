package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

/**
 * Error callback; the emitted value is cast to Throwable and passed to onContentError.
 */
final class SearchContentErrorAction implements Action1 {
  private final SearchActivity activity;

  private SearchContentErrorAction(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    activity.onContentError((Throwable) error);
  }

  public static Action1 create(SearchActivity activity) {
    return new SearchContentErrorAction(activity);
  }
}
