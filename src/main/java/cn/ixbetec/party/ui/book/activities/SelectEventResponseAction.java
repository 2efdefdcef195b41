package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Response callback; the emitted value must be a BaseResponse, otherwise the cast throws before
 * handleContentsResponse.
 */
final class SelectEventResponseAction implements Action1 {
  private final SelectEventActivity activity;

  private SelectEventResponseAction(SelectEventActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object response) {
    activity.handleContentsResponse((BaseResponse) response);
  }

  public static Action1 create(SelectEventActivity activity) {
    return new SelectEventResponseAction(activity);
  }
}
