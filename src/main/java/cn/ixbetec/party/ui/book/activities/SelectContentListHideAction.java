package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action0;

/**
 * No-argument callback that calls finishLoading on the SelectContentListActivity it was created
 * for.
 */
final class SelectContentListHideAction implements Action0 {
  private final SelectContentListActivity activity;

  private SelectContentListHideAction(SelectContentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.finishLoading();
  }

  public static Action0 create(SelectContentListActivity activity) {
    return new SelectContentListHideAction(activity);
  }
}
