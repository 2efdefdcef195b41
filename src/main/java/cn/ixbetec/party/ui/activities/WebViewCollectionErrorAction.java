/*
 * An Action1 bound to one WebViewActivity when create makes it; each value is cast to Throwable
 * and handed to that activity's onCollectionError, so a non-Throwable value throws
 * ClassCastException.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

final class WebViewCollectionErrorAction implements Action1 {
  private final WebViewActivity activity;

  private WebViewCollectionErrorAction(WebViewActivity webviewactivity) {
    activity = webviewactivity;
  }

  public static Action1 create(WebViewActivity webviewactivity) {
    return new WebViewCollectionErrorAction(webviewactivity);
  }

  @Override
  public void call(Object object) {
    activity.onCollectionError((Throwable)object);
  }
}
