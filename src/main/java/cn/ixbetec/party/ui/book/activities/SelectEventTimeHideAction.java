package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action0;

/**
 * No-argument callback that calls finishLoading on the SelectEventTimeActivity it was created for.
 */
final class SelectEventTimeHideAction implements Action0 {
  private final SelectEventTimeActivity activity;

  private SelectEventTimeHideAction(SelectEventTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.finishLoading();
  }

  public static Action0 create(SelectEventTimeActivity activity) {
    return new SelectEventTimeHideAction(activity);
  }
}
