/*
 * An Action1 that captures a WebViewActivity and a string at creation, then, for each emitted
 * value cast to Boolean, calls the activity's uploadAndShare with that same string and the value.
 */
package cn.ixbetec.party.ui.activities;

import rx.functions.Action1;

final class WebViewShareAction implements Action1 {
  private final WebViewActivity activity;

  private final String text;

  private WebViewShareAction(WebViewActivity webviewactivity, String s) {
    activity = webviewactivity;
    text = s;
  }

  public static Action1 create(WebViewActivity webviewactivity, String s) {
    return new WebViewShareAction(webviewactivity, s);
  }

  @Override
  public void call(Object object) {
    activity.uploadAndShare(text, (Boolean)object);
  }
}
