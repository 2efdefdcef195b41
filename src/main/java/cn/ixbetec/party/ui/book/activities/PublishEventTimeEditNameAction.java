/*
 * Adapts PublishEventTimeEditActivity.onEditName to a raw RxJava Action1. Call casts each emitted
 * Object to String, so a non-String value throws ClassCastException before the activity sees it.
 */
package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

final class PublishEventTimeEditNameAction implements Action1 {
  private final PublishEventTimeEditActivity activity;

  private PublishEventTimeEditNameAction(PublishEventTimeEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    activity.onEditName((String) value);
  }

  public static Action1 create(PublishEventTimeEditActivity activity) {
    return new PublishEventTimeEditNameAction(activity);
  }
}
