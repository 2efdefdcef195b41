/*
 * An Action0 that takes no value; each call simply runs hideLoading on the WebViewActivity
 * captured by create, and it keeps no other state.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action0;

final class WebViewHideLoadingAction implements Action0 {
  private final WebViewActivity activity;

  private WebViewHideLoadingAction(WebViewActivity webviewactivity) {
    activity = webviewactivity;
  }

  public static Action0 create(WebViewActivity webviewactivity) {
    return new WebViewHideLoadingAction(webviewactivity);
  }

  @Override
  public void call() {
    activity.hideLoading();
  }
}
