/*
 * Receives WeChat's callbacks for login and runs the login chain. onCreate passes the launching
 * intent to the WeChat API, which calls onResp; the code from a login response is exchanged for an
 * access token, the token and openid fetch user info, and the result or an error message goes to
 * the static callback. The network calls run via SchedulersCompat.applyIoSchedulers and report
 * back through small Action1 classes that call onAccessTokenResponse, onUserInfo and the error
 * handlers. Messages from WeChat either bring the app forward or toast their extInfo, and pressing
 * back posts a failed LoginResultEvent.
 */
package cn.ixbetec.party.xinzhan.wxapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;
import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.models.WxAccessTokenResponse;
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

    /**
     * Built by the field initializer when the activity is constructed, before onCreate runs.
     */
    private WxApi apiService = ApiClient.getInstance().getWxApi();
    /**
     * Authorization code from the last login response; requestAccessToken reads it, so onResp sets
     * it first.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Passing this makes WeChat's result arrive in onReq or onResp below.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // type 1: response to a SendAuth (login) request
        if (baseResp.getType() == 1) {
            // The cast holds only because type 1 marks an auth response.
            code = ((SendAuth.Resp) baseResp).code;

            requestAccessToken();
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // The package's own launch intent brings the app to the front.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only an extension object carries extInfo, so missing messages and other media types are
        // ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            Toast.makeText(this, ((WXAppExtendObject) msg.mediaObject)
                    .extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    public void requestAccessToken() {
        // With no callback, nothing is requested and no error is reported.
        if (callback != null) {
            // A null or empty code fails at once, without a network call.
            if (TextUtils.isEmpty(code)) {
                callback.onLoginError("登录失败");
                return;
            }

            // The "authorization_code" grant exchanges the code for a token; results come back
            // through onAccessTokenResponse or onAccessTokenError.
            apiService.getWxAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code,
                    "authorization_code")
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(AccessTokenAction.of(this),
                            AccessTokenErrorAction.of());
        }
    }

    final void onAccessTokenResponse(WxAccessTokenResponse response) {
        // errcode 0 means success; any other value forwards the server's errmsg to the callback.
        if (response.getErrcode() == 0) {
            loginWithWechat(response.getAccess_token(), response.getOpenid(), response.getExpires_in());
        } else {
            callback.onLoginError(response.getErrmsg());
        }
    }

    static void onAccessTokenError(Throwable t) {
        callback.onLoginError("登录异常");
    }

    private void loginWithWechat(String accessToken, String openId, long expiresIn) {
        // Without both the token and the openid, the user-info request is skipped.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
            callback.onLoginError("登录失败");
            return;
        }

        // UserInfoAction carries accessToken and expiresIn to the static onUserInfo so they can be
        // attached to the response.
        apiService.getWxUserInfo(accessToken, openId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(UserInfoAction.of(accessToken, expiresIn),
                        UserInfoErrorAction.of());
    }

    static void onUserInfo(String accessToken, long expiresIn, WxLoginInfoResponse response) {
        if (response.getErrcode() == 0) {
            response.setAccessToken(accessToken);
            // The lifetime is stored as text, so 7200 becomes "7200".
            response.setExpiry_in(String.valueOf(expiresIn));
            callback.onLoginInfo(response);
        } else {
            callback.onLoginError(response.getErrmsg());
        }
    }

    static void onUserInfoError(Throwable t) {
        callback.onLoginError("登录异常");
    }

    public interface WXEntryCallback {
        void onLoginInfo(WxLoginInfoResponse response);

        void onLoginError(String msg);
    }

    /**
     * Static, so the same callback is shared by every instance and by the static handlers above.
     */
    private static WXEntryCallback callback;

    @Override
    public void onBackPressed() {
        // Tells LoginResultEvent subscribers the login failed before the activity closes.
        EventBus.getDefault().post(new LoginResultEvent(LoginResultEvent.STATUS_FAIL));
        super.onBackPressed();
    }
}
