/*
 * Adapts PublishEventTimeEditActivity.onEditError to a raw RxJava Action1. Call casts the emitted
 * Object to Throwable, so a value of any other type fails with ClassCastException before
 * onEditError runs.
 */
package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

final class PublishEventTimeEditErrorAction implements Action1 {
  private final PublishEventTimeEditActivity activity;

  private PublishEventTimeEditErrorAction(PublishEventTimeEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object error) {
    activity.onEditError((Throwable) error);
  }

  public static Action1 create(PublishEventTimeEditActivity activity) {
    return new PublishEventTimeEditErrorAction(activity);
  }
}
