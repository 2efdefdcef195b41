/*
 * Shows order pages in the web view screen: the static starters build an order URL from OrderUrls
 * with an appid query, and startWebOrder puts the URL, the title and isShowMenu false into Intent
 * extras. onCreate hides the inherited footer and keeps the title.
 */
package cn.ixbetec.party.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ixbetec.party.support.config.OrderUrls;

public class WebOrderActivity extends WebViewActivity {
    String pageTitle;

    public static void startConfirmOrder(Context context, String orderId) {
        startWebOrder(context, OrderUrls.confirmOrderUrl(orderId)
                + "?appid=YOUR_APP_ID", "确认订单");
    }

    public static void startMyOrders(Context context) {
        startWebOrder(context, OrderUrls.myOrdersUrl() + "?appid=YOUR_APP_ID",
                "我的订单");
    }

    public static void startWebOrder(Context context, String url, String title) {
        Intent intent = new Intent(context, WebOrderActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        intent.putExtra("isShowMenu", false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llFooter.setVisibility(View.GONE);
        pageTitle = getIntent().getStringExtra("webview_title");
    }


    @Override
    public void onBackPressed() {

        if (webView.canGoBack()) {
            // Back navigation is left to the page's own goBack script while the web view has
            // history; once canGoBack is false the activity closes normally.
            webView.loadUrl("javascript:goBack()");
        } else {
            super.onBackPressed();
        }
    }
}
