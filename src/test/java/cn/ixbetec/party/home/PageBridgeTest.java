package cn.ixbetec.party.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.WVJBWebViewClient;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.activities.WebOrderActivity;
import com.google.gson.JsonObject;
import stubs.backend.Backend;

/** The page bridge of the web screens, on the order pages (WebOrderActivity) and their pay step. */
public class PageBridgeTest extends AppTestBase {
    static final String BASE = "http://127.0.0.1:18080/";

    /** What the page's bridge script hands the app: one message, as its queue's JSON. */
    static void pageCalls(WebView web, String handler, String data) throws Exception {
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_" + handler);
        ((WVJBWebViewClient.MessageQueueInterface) shadowOf(web).getJavascriptInterface("WVJBInterface"))
                .fetchQueue("[" + message + "]");
        waitFor(() -> true);
    }

    static String fetch(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void orderPagesTitlePayAndBack() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("ouid", "o1");
        order.addProperty("book_title", "支部纪念册");
        order.addProperty("qty", 2);
        order.addProperty("total_price", 59.8);
        order.addProperty("status", "unpaid");
        if (!Backend.state().has("orders")) {
            Backend.state().add("orders", new JsonObject());
        }
        Backend.state().getAsJsonObject("orders").add("o1", order);

        // my orders, from the Mine tab; its address comes from the backend setting
        TabMainActivity main = HomeTabTest.homeTab();
        main.findViewById(R.id.tab4).performClick();
        waitFor(() -> main.findViewById(R.id.ll_mine_orders) != null);
        main.findViewById(R.id.ll_mine_orders).performClick();
        WebOrderActivity orders = nextScreen(main, WebOrderActivity.class);
        WebView web = orders.findViewById(R.id.webView);
        assertEquals(BASE + "order/list?appid=YOUR_APP_ID", shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("支部纪念册 ×2 ￥59.8 待支付"));

        // the order's page names itself; the answer goes back to the page's callback
        web.loadUrl(BASE + "order/confirm/o1");
        assertTrue(fetch(BASE + "order/confirm/o1").contains("payActivityXD"));
        pageCalls(web, "changeTitle", "确认订单");
        assertEquals("确认订单", orders.getSupportActionBar().getTitle().toString());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("cb_changeTitle"));

        // pay by Alipay: unpaid here, so the fail page loads
        String pay = new JSONObject().put("orderId", "o1").put("successUrl", BASE + "order/paid/o1")
                .put("failUrl", BASE + "order/fail/o1").toString();
        pageCalls(web, "payActivityXD", pay);
        DialogFragment dialog = (DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("dialog");
        screenshot(orders, "order-pay-way");
        dialog.getView().findViewById(R.id.tv_pay_alipay).performClick();
        waitFor(() -> (BASE + "order/fail/o1?uid=1").equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(Backend.requests().contains("POST tfmobile/pod/alipay?orderId=o1"));
        assertTrue(fetch(BASE + "order/fail/o1?uid=1").contains("支付未完成"));

        // pay by WeChat: no WeChat app here
        pageCalls(web, "payActivityXD", pay);
        ((DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("dialog")).getView()
                .findViewById(R.id.tv_pay_wechat).performClick();
        assertEquals("您还没有安装微信", lastToast());

        // Back asks the page to go back while it has history; goBackResult and closeWebView end it
        for (String page : new String[]{"order/list", "order/confirm/o1", "order/fail/o1?uid=1"}) {
            shadowOf(web).pushEntryToHistory(BASE + page);   // the pages the web view went through
        }
        orders.onBackPressed();
        assertEquals("javascript:goBack()", shadowOf(web).getLastLoadedUrl());
        assertFalse(orders.isFinishing());
        pageCalls(web, "goBackResult", "false");
        assertFalse(orders.isFinishing());
        pageCalls(web, "closeWebView", null);
        assertTrue(orders.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(orders).getResultCode());
    }
}
