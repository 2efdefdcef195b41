package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

/**
 * Error callback; the emitted value is cast to Throwable and passed to onStudyError.
 */
final class SearchStudyErrorAction implements Action1 {
  private final SearchActivity activity;

  private SearchStudyErrorAction(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    activity.onStudyError((Throwable) error);
  }

  public static Action1 create(SearchActivity activity) {
    return new SearchStudyErrorAction(activity);
  }
}
