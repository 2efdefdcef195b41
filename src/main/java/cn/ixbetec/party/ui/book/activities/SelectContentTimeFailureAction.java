package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

/**
 * Error callback; the emitted value is cast to Throwable and passed to the activity's
 * logLoadError.
 */
final class SelectContentTimeFailureAction implements Action1 {
  private final SelectContentTimeActivity activity;

  private SelectContentTimeFailureAction(SelectContentTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    activity.logLoadError((Throwable) error);
  }

  public static Action1 create(SelectContentTimeActivity activity) {
    return new SelectContentTimeFailureAction(activity);
  }
}
