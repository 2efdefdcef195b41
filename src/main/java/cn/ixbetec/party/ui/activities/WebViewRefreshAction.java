package cn.ixbetec.party.ui.activities;

import rx.functions.Action0;

/**
 * Takes no item; each call just hides the activity's loading indicator via hideLoading.
 */
final class WebViewRefreshAction implements Action0 {
  private final WebViewActivity activity;

  private WebViewRefreshAction(WebViewActivity webviewactivity) {
    activity = webviewactivity;
  }

  public static Action0 create(WebViewActivity webviewactivity) {
    return new WebViewRefreshAction(webviewactivity);
  }

  @Override
  public void call() {
    activity.hideLoading();
  }
}
