/*
 * Adapts an RxJava Action1 callback to WebViewActivity, so a subscription can deliver its items to
 * the activity without an inline lambda.
 */
package cn.ixbetec.party.ui.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Hands each BaseResponse to onContentFetched.
 */
final class WebViewContentResponseAction implements Action1 {
  private final WebViewActivity activity;

  private WebViewContentResponseAction(WebViewActivity webviewactivity) {
    activity = webviewactivity;
  }

  public static Action1 create(WebViewActivity webviewactivity) {
    return new WebViewContentResponseAction(webviewactivity);
  }

  @Override
  public void call(Object object) {
    // The item is cast without a check, so this action suits only streams of BaseResponse; any
    // other item type throws ClassCastException here.
    activity.onContentFetched((BaseResponse)object);
  }
}
