package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

/**
 * Error callback; the emitted value is cast to Throwable and passed to onMemberError.
 */
final class SearchMemberErrorAction implements Action1 {
  private final SearchActivity activity;

  private SearchMemberErrorAction(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    activity.onMemberError((Throwable) error);
  }

  public static Action1 create(SearchActivity activity) {
    return new SearchMemberErrorAction(activity);
  }
}
