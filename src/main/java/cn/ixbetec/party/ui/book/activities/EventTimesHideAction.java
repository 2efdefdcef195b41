/*
 * Adapts EventTimesActivity.hideProgress to RxJava's no-argument Action0. The constructor is
 * private, so create is the only way to get an instance, and each instance keeps one activity.
 */
package cn.ixbetec.party.ui.book.activities;

import rx.functions.Action0;

final class EventTimesHideAction implements Action0 {
  private final EventTimesActivity activity;

  private EventTimesHideAction(EventTimesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call() {
    activity.hideProgress();
  }

  public static Action0 create(EventTimesActivity activity) {
    return new EventTimesHideAction(activity);
  }
}
