package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

/**
 * Error callback; the emitted value is cast to Throwable and passed to logLoadError.
 */
final class SelectContentListErrorAction implements Action1 {
  private final SelectContentListActivity activity;

  private SelectContentListErrorAction(SelectContentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    activity.logLoadError((Throwable) error);
  }

  public static Action1 create(SelectContentListActivity activity) {
    return new SelectContentListErrorAction(activity);
  }
}
