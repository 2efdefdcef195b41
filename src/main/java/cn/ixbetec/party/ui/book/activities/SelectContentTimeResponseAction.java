package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Holds no activity, so one shared instance serves every subscriber; discardResponse receives only
 * the response.
 */
final class SelectContentTimeResponseAction implements Action1 {
  private static final SelectContentTimeResponseAction instance =
      new SelectContentTimeResponseAction();

  private SelectContentTimeResponseAction() {
  }

  @Override
  public void call(Object response) {
    SelectContentTimeActivity.discardResponse((BaseResponse) response);
  }

  public static Action1 getInstance() {
    return instance;
  }
}
