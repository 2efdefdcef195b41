/*
 * Adapts PublishEventTimeEditActivity.onEditSave to a raw RxJava Action1 for stream results. Call
 * casts each emitted Object to BaseResponse, so any other type throws ClassCastException before
 * onEditSave runs.
 */
package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

final class PublishEventTimeEditResponseAction implements Action1 {
  private final PublishEventTimeEditActivity activity;

  private PublishEventTimeEditResponseAction(PublishEventTimeEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object response) {
    activity.onEditSave((BaseResponse) response);
  }

  public static Action1 create(PublishEventTimeEditActivity activity) {
    return new PublishEventTimeEditResponseAction(activity);
  }
}
