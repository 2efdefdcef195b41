package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Response callback; the emitted value is cast to BaseResponse and passed to the activity's
 * onMemberResponse.
 */
final class SearchMemberResponseAction implements Action1 {
  private final SearchActivity activity;

  private SearchMemberResponseAction(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object response) {
    activity.onMemberResponse((BaseResponse) response);
  }

  public static Action1 create(SearchActivity activity) {
    return new SearchMemberResponseAction(activity);
  }
}
