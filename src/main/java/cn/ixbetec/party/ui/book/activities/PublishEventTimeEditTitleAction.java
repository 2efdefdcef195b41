/*
 * Binds one PublishEventTimeEditActivity to a raw RxJava Action1 that can only be built through
 * create. Each emitted Object is cast to String, so a non-String value throws ClassCastException.
 */
package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action1;

/**
 * Passes the editor's HTML content to onEditTitle.
 */
final class PublishEventTimeEditTitleAction implements Action1 {
  private final PublishEventTimeEditActivity activity;

  private PublishEventTimeEditTitleAction(PublishEventTimeEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    activity.onEditTitle((String) value);
  }

  public static Action1 create(PublishEventTimeEditActivity activity) {
    return new PublishEventTimeEditTitleAction(activity);
  }
}
