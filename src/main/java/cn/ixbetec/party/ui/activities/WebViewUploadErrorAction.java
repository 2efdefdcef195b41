package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

/**
 * Forwards each Throwable to onUploadError on the activity given to create.
 */
final class WebViewUploadErrorAction implements Action1 {
  private final WebViewActivity activity;

  private WebViewUploadErrorAction(WebViewActivity webviewactivity) {
    activity = webviewactivity;
  }

  public static Action1 create(WebViewActivity webviewactivity) {
    return new WebViewUploadErrorAction(webviewactivity);
  }

  @Override
  public void call(Object object) {
    activity.onUploadError((Throwable)object);
  }
}
