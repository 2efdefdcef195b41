/*
 * Wraps the WeChat SDK to start login and payment. Both constructors create and register an
 * IWXAPI. The four-argument constructor also stores the order id, user id and pay type, plus the
 * API services that payment needs, so pay should only be called on an instance built that way.
 * login sends an OAuth request whose result arrives in WXEntryActivity. pay asks the server for a
 * prepay order, then hands the signed parameters to WeChat. A missing WeChat app or a failed
 * prepay shows a toast and posts a result event.
 */
package cn.ixbetec.party.wxapi;

import android.content.Context;
import android.widget.Toast;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.service.PartyApi;
import cn.ixbetec.party.support.api.service.PayApi;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.events.LoginResultEvent;
import cn.ixbetec.party.ui.events.PayResultEvent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WxUtil {
    private IWXAPI api;
    private PartyApi apiService;
    private String orderId;
    private String userId;
    private String payType;
    private PayApi h5CreateService;
    private Context context;

    public WxUtil(Context context, String orderId, String userId, String payType) {
        this(context);
        this.orderId = orderId;
        this.userId = userId;
        this.payType = payType;
        apiService = ApiClient.getInstance().getPartyApi();
        h5CreateService = ApiClient.getInstance().getPayApi();
    }

    public WxUtil(Context context) {
        // Every instance registers the app id at construction, so login works with the
        // one-argument constructor.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        this.context = context;
    }

    public void pay() {
        // When WeChat is absent, a PayResultEvent is still posted, so listeners get a result
        // without any request being made.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.wexin_app_not_install), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new PayResultEvent());
        } else {
            requestPrepayId();
        }
    }

    public void login() {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.wexin_app_not_install), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new LoginResultEvent(LoginResultEvent.STATUS_FAIL));
        } else {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            // The userinfo scope makes the returned code usable for the user info call in
            // WXEntryActivity.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            api.sendReq(req);
        }
    }

    private void requestPrepayId() {
        h5CreateService.createPodWxPrepay(orderId, payType).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(o -> {
                    // The cast assumes the prepay endpoint emits a WxPrepayResponse.
                    WxPrepayResponse response = (WxPrepayResponse) o;
                    EventBus.getDefault().post(new PayResultEvent());
                    // Only a successful prepay goes on to the WeChat payment request.
                    if (response.success()) {
                        requestPay(response);
                    } else {
                        EventBus.getDefault().post(new PayResultEvent());
                    }
                }, throwable -> {
                    // A network or parsing error shows a toast and posts a result event, so the
                    // caller still hears back.
                    Toast.makeText(context, "预支付失败", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new PayResultEvent());
                });
    }

    private void requestPay(WxPrepayResponse response) {
        PayReq req = new PayReq();
        req.appId = response.getAppid();
        req.partnerId = response.getPartnerid();
        req.prepayId = response.getPrepayId();
        req.nonceStr = response.getNonceStr();
        // The SDK wants the timestamp as text, so 1500000000 becomes "1500000000".
        req.timeStamp = String.valueOf(response.getTimestamp());
        req.packageValue = response.getPackageValue();
        req.sign = response.getSign();
        // The app id returned by the server is registered before sending, so the pay request goes
        // under that id.
        api.registerApp(response.getAppid());
        api.sendReq(req);
    }

}
