package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action0;

/**
 * No-argument callback that calls finishLoading on the SelectEventActivity it was created for.
 */
final class SelectEventHideAction implements Action0 {
  private final SelectEventActivity activity;

  private SelectEventHideAction(SelectEventActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.finishLoading();
  }

  public static Action0 create(SelectEventActivity activity) {
    return new SelectEventHideAction(activity);
  }
}
