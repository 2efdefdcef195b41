/*
 * Adapts PublishEventTimeEditActivity.onLoadError to a raw RxJava Action1. Call casts the emitted
 * Object to Throwable, and a value of any other type throws ClassCastException instead of reaching
 * the activity.
 */
package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

final class PublishEventTimeEditLoadErrorAction implements Action1 {
  private final PublishEventTimeEditActivity activity;

  private PublishEventTimeEditLoadErrorAction(PublishEventTimeEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    activity.onLoadError((Throwable) error);
  }

  public static Action1 create(PublishEventTimeEditActivity activity) {
    return new PublishEventTimeEditLoadErrorAction(activity);
  }
}
