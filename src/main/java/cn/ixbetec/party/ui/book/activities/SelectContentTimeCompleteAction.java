package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action0;

/**
 * No-argument callback that passes its bound activity to the static
 * SelectContentTimeActivity.onSaveComplete.
 */
final class SelectContentTimeCompleteAction implements Action0 {
  private final SelectContentTimeActivity activity;

  private SelectContentTimeCompleteAction(SelectContentTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    SelectContentTimeActivity.onSaveComplete(activity);
  }

  public static Action0 create(SelectContentTimeActivity activity) {
    return new SelectContentTimeCompleteAction(activity);
  }
}
