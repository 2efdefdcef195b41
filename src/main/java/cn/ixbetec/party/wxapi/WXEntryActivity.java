/*
 * Activity that WeChat opens to deliver results. onCreate hands the intent to the SDK, which calls
 * back onReq or onResp. An auth response's code is exchanged for an access token, and that token
 * and openid are then used to fetch the user's info. The outcome goes to the static
 * WxLoginCallBack set earlier through setWxLoginCallBack. WeChat message requests either open the
 * app's launch activity or toast the extra info, and pressing back posts a failed
 * LoginResultEvent.
 */
package cn.ixbetec.party.wxapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;
import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.models.WxLoginInfoResponse;
import cn.ixbetec.party.support.api.service.WxApi;
import cn.ixbetec.open.util.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.events.LoginResultEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String code; // 微信登录成功返回的code
    // 调用授权取得access_token接口
    private WxApi apiWechatService = ApiClient.getInstance().getWxApi();
    /**
     * Static, so it is shared across instances of this activity and stays referenced until it is
     * replaced. It must be set before login starts, because requestAccessToken does nothing when
     * it is null.
     */
    private static WxLoginCallBack callBack;

    public static void setWxLoginCallBack(WxLoginCallBack back) {
        callBack = back;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The SDK parses the launching intent and dispatches to onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage req) {
        // Brings up the app's launcher activity.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage req) {
        // Only WXAppExtendObject media is handled. Any other media, or a null request, is ignored.
        if (req != null && req.mediaObject != null && (req.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) req.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 1: 授权登录的返回
        if (resp.getType() == 1) {
            // The cast relies on type 1 being an auth response. An empty or null code is reported
            // as a failure in requestAccessToken.
            code = ((SendAuth.Resp) resp).code;
            requestAccessToken();
        }
    }


    /**
     * 获取access_token
     */
    public void requestAccessToken() {
        // With no callback registered, the code is dropped and no network request is made.
        if (null != callBack) {
            if (TextUtils.isEmpty(code)) {
                callBack.loginErr("登录失败");
                return;
            }
            apiWechatService.getWxAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code,
                    "authorization_code").compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(result -> {
                        // An errcode of 0 means success. Any other value passes the server's
                        // errmsg to loginErr.
                        if (result.getErrcode() == 0) {
                            // 获取用户信息
                            doGetLoginInfo(result.getAccess_token(), result.getOpenid(), result.getExpires_in());

                        } else {
                            callBack.loginErr(result.getErrmsg());
                        }
                    }, error -> callBack.loginErr("登录异常"));
        }
    }

    /**
     * Called only from requestAccessToken, after callBack was found non-null.
     */
    private void doGetLoginInfo(final String access_token, final String openid, final long expires_in) {
        // Missing credentials fail early instead of sending a request that cannot succeed.
        if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(openid)) {
            callBack.loginErr("登录失败");
            return;
        }
        apiWechatService.getWxUserInfo(access_token, openid)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(result -> {
                    if (result.getErrcode() == 0) {
                        // The user info response does not carry the token, so it is copied in, and
                        // expires_in is stored as text, so 7200 becomes "7200".
                        result.setAccessToken(access_token);
                        result.setExpiry_in(String.valueOf(expires_in));
                        callBack.loginSuc(result);
                    } else {
                        callBack.loginErr(result.getErrmsg());
                    }
                }, error -> callBack.loginErr("登录异常"));
    }


    public interface WxLoginCallBack {
        void loginSuc(WxLoginInfoResponse wxLoginInfoResponse);

        void loginErr(String msg);
    }


    @Override
    public void onBackPressed() {
        // Subscribers to LoginResultEvent see a failure when the user backs out of this screen.
        EventBus.getDefault().post(new LoginResultEvent(LoginResultEvent.STATUS_FAIL));
        super.onBackPressed();
    }
}
