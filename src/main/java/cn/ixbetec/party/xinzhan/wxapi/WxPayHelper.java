/*
 * Starts a WeChat payment for an order. pay checks that WeChat is installed, then asks the server
 * for a prepay order for the current user and order number; the response fields fill a PayReq that
 * is sent to WeChat. PrepayResultAction and PrepayErrorAction route the async results back to
 * onPrepayResult and onPayError. Every failure path posts a PayResultEvent. pay needs the
 * four-argument constructor, because that constructor sets orderNo and prepayApi.
 */
package cn.ixbetec.party.xinzhan.wxapi;

import android.content.Context;
import android.widget.Toast;

import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.service.PartyApi;
import cn.ixbetec.party.support.api.service.PayApi;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.events.PayResultEvent;
import cn.ixbetec.party.wxapi.WxPrepayResponse;
import cn.ixbetec.party.xinzhan.R;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WxPayHelper {
    private IWXAPI wxApi;
    private Context context;
    private PayApi prepayApi;
    private PartyApi payApi;
    private String orderNo;
    private String subject;
    private String extra;

    public WxPayHelper(Context context, String orderNo, String subject, String extra) {
        // Delegates first, so the WeChat handle is created and registered before the order fields
        // are set.
        this(context);
        this.orderNo = orderNo;
        this.subject = subject;
        this.extra = extra;
        this.payApi = ApiClient.getInstance().getPartyApi();
        this.prepayApi = ApiClient.getInstance().getPayApi();
    }

    public WxPayHelper(Context context) {
        // Registered with the fixed app id; sendPayRequest registers again with the id returned by
        // the server.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        this.context = context;
    }

    public void pay() {
        // When WeChat is missing, the user sees a toast, listeners get a PayResultEvent, and no
        // request is made.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.wexin_app_not_install), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new PayResultEvent());
            return;
        }

        requestPrepay();
    }

    private void requestPrepay() {
        // The numeric user id is turned into a string by concatenation, so 42 becomes "42".
        prepayApi.createCcpWxPrepay(FastData.getUserId() + "", orderNo, "YOUR_WECHAT_APP_ID")
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(PrepayResultAction.of(this),
                        PrepayErrorAction.of(this));
    }

    final void onPrepayResult(WxPrepayResponse response) {
        // Posted before the success check, so listeners hear from both outcomes.
        EventBus.getDefault().post(new PayResultEvent());
        if (response.success()) {
            sendPayRequest(response);
        } else {
            EventBus.getDefault().post(new PayResultEvent());
        }
    }

    void onPayError(Throwable t) {
        Toast.makeText(context, "预支付失败", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new PayResultEvent());
    }

    private void sendPayRequest(WxPrepayResponse response) {
        PayReq req = new PayReq();
        req.appId = response.getAppid();
        req.partnerId = response.getPartnerid();
        req.prepayId = response.getPrepayId();
        req.nonceStr = response.getNonceStr();
        // PayReq takes the timestamp as a string, for example 1700000000 becomes "1700000000".
        req.timeStamp = String.valueOf(response.getTimestamp());
        req.packageValue = response.getPackageValue();
        req.sign = response.getSign();
        // Registers the server-supplied app id before sendReq, so the request goes out under the
        // same id the prepay order was made for.
        wxApi.registerApp(response.getAppid());
        wxApi.sendReq(req);
    }
}
