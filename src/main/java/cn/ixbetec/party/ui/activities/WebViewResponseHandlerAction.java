package cn.ixbetec.party.ui.activities;

import cn.ixbetec.party.support.api.models.base.BaseResponse;

import rx.functions.Action1;

/**
 * Casts each item to BaseResponse and hands it to onActionResponse; other types throw
 * ClassCastException.
 */
final class WebViewResponseHandlerAction implements Action1 {
  private final WebViewActivity activity;

  private WebViewResponseHandlerAction(WebViewActivity webviewactivity) {
    activity = webviewactivity;
  }

  public static Action1 create(WebViewActivity webviewactivity) {
    return new WebViewResponseHandlerAction(webviewactivity);
  }

  @Override
  public void call(Object object) {
    activity.onContentFetched((BaseResponse)object);
  }
}
