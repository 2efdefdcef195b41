/*
 * Adapts an RxJava Action1 callback to WebViewActivity, so a detail request's subscription can
 * deliver its result to the activity without an inline lambda.
 */
package cn.ixbetec.party.ui.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Passes each emitted BaseResponse to onDetailLoaded.
 */
final class WebViewDetailResponseAction implements Action1 {
  private final WebViewActivity activity;

  private WebViewDetailResponseAction(WebViewActivity webviewactivity) {
    activity = webviewactivity;
  }

  public static Action1 create(WebViewActivity webviewactivity) {
    return new WebViewDetailResponseAction(webviewactivity);
  }

  @Override
  public void call(Object object) {
    // The cast is unchecked, so this action must be subscribed only to streams that emit
    // BaseResponse; any other type throws ClassCastException.
    activity.onDetailLoaded((BaseResponse)object);
  }
}
