package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Response callback; the emitted value must be a BaseResponse, otherwise the cast throws before
 * handleContentsResponse runs.
 */
final class SelectContentTimeLoadedAction implements Action1 {
  private final SelectContentTimeActivity activity;

  private SelectContentTimeLoadedAction(SelectContentTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object response) {
    activity.handleContentsResponse((BaseResponse) response);
  }

  public static Action1 create(SelectContentTimeActivity activity) {
    return new SelectContentTimeLoadedAction(activity);
  }
}
