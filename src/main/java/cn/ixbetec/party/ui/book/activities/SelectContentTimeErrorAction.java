package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

/**
 * Error callback; the emitted value is cast to Throwable and passed to the activity's
 * logThrowable.
 */
final class SelectContentTimeErrorAction implements Action1 {
  private final SelectContentTimeActivity activity;

  private SelectContentTimeErrorAction(SelectContentTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    activity.logThrowable((Throwable) error);
  }

  public static Action1 create(SelectContentTimeActivity activity) {
    return new SelectContentTimeErrorAction(activity);
  }
}
