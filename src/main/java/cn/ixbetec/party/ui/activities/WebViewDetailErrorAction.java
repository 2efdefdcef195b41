/*
 * An Action1 created per WebViewActivity that casts each received value to Throwable and passes it
 * to that activity's onDetailError, adding nothing else.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

final class WebViewDetailErrorAction implements Action1 {
  private final WebViewActivity activity;

  private WebViewDetailErrorAction(WebViewActivity webviewactivity) {
    activity = webviewactivity;
  }

  public static Action1 create(WebViewActivity webviewactivity) {
    return new WebViewDetailErrorAction(webviewactivity);
  }

  @Override
  public void call(Object object) {
    activity.onDetailError((Throwable)object);
  }
}
