/*
 * A single shared Action1 with no state that casts each value to Throwable and passes it to
 * WebViewActivity's static logError.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

final class WebViewErrorAction implements Action1 {
  private static final WebViewErrorAction INSTANCE = new WebViewErrorAction();

  private WebViewErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object object) {
    WebViewActivity.logError((Throwable)object);
  }
}
