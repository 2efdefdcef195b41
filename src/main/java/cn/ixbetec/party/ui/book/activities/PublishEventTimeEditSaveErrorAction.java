/*
 * Adapts PublishEventTimeEditActivity.onEditSaveError to a raw RxJava Action1. Call casts the
 * emitted Object to Throwable, and a value of another type throws ClassCastException instead.
 */
package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

final class PublishEventTimeEditSaveErrorAction implements Action1 {
  private final PublishEventTimeEditActivity activity;

  private PublishEventTimeEditSaveErrorAction(PublishEventTimeEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    activity.onEditSaveError((Throwable) error);
  }

  public static Action1 create(PublishEventTimeEditActivity activity) {
    return new PublishEventTimeEditSaveErrorAction(activity);
  }
}
