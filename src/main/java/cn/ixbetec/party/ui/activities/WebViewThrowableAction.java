package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

/**
 * Forwards each Throwable to onActionError on the activity given to create.
 */
final class WebViewThrowableAction implements Action1 {
  private final WebViewActivity activity;

  private WebViewThrowableAction(WebViewActivity webviewactivity) {
    activity = webviewactivity;
  }

  public static Action1 create(WebViewActivity webviewactivity) {
    return new WebViewThrowableAction(webviewactivity);
  }

  @Override
  public void call(Object object) {
    activity.onUploadError((Throwable)object);
  }
}
