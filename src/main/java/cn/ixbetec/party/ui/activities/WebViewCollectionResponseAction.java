/*
 * An Action1 that holds the WebViewActivity passed to create and forwards each emitted value, cast
 * to BaseResponse, to its onCollectionToggled; each call to create builds a new instance.
 */
package cn.ixbetec.party.ui.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

final class WebViewCollectionResponseAction implements Action1 {
  private final WebViewActivity activity;

  private WebViewCollectionResponseAction(WebViewActivity webviewactivity) {
    activity = webviewactivity;
  }

  public static Action1 create(WebViewActivity webviewactivity) {
    return new WebViewCollectionResponseAction(webviewactivity);
  }

  @Override
  public void call(Object object) {
    activity.onCollectionToggled((BaseResponse)object);
  }
}
