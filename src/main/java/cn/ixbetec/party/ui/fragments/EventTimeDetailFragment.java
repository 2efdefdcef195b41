/*
 * Sizes its WebView to the height of the loaded page's content. After each page finishes loading,
 * a JavaScript call measures document.body and passes that height back through this fragment,
 * which is registered under the name "App". resize moves to the UI thread and applies the height.
 * The client and the bridge are both set before the superclass's onActivityCreated is called.
 */
package cn.ixbetec.party.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class EventTimeDetailFragment extends WebViewFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完后让页面回报内容高度
                webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        webView.addJavascriptInterface(this, "App");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The width is the full screen width, and the height is converted from CSS pixels by the
     * display density; for example, 300 on a density-2 screen gives 600 pixels.
     */
    void applyWebViewHeight(float height) {
        webView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        getResources().getDisplayMetrics().widthPixels, (int) (getResources()
                        .getDisplayMetrics().density * height))
        );
    }

    @JavascriptInterface
    public void resize(final float height) {
        getActivity().runOnUiThread(() -> applyWebViewHeight(height));
    }

}
