/*
 * Drives the app's WeChat sign-in and registration under Robolectric. weChatAnswers builds a
 * SendAuth response and delivers it through the SDK's MMessageActV2 channel, and each answer is
 * followed by nextScreen on the login screen's start of WXEntryActivity. The login test counts
 * LoginResultEvents that a LoginResults subscriber collects from the default EventBus, and checks
 * the two backend requests the first success leaves. It then checks that a reused code and a
 * denied answer post no event. The registration test installs a package carrying the given
 * signature, sends the refresh broadcast, and looks for the register broadcast the app sends back.
 */
package cn.ixbetec.party.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.ixbetec.party.AppTestBase;
import cn.ixbetec.party.ui.events.LoginResultEvent;
import cn.ixbetec.party.ui.user.activities.LoginActivity;
import cn.ixbetec.party.wxapi.WXEntryActivity;
import stubs.backend.Backend;

/** WeChat: the login response the WeChat app hands to the entry activity, and the app's registration. */
public class WeChatTest extends AppTestBase {

    /** WeChat's signing certificate, as the SDK checks it before it talks to the WeChat app. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * Records each LoginResultEvent's success flag in arrival order. The subscriber only sees
     * events while it is registered on the default EventBus, so the test registers it before the
     * first answer and unregisters it in a finally block.
     */
    public static class LoginResults {
        final List<Boolean> results = new ArrayList<>();

        @Subscribe
        public void onEvent(LoginResultEvent event) {
            results.add(event.success());
        }
    }

    /** What the WeChat app does when the user has answered the app's SendAuth request. */
    private static void weChatAnswers(String code, int errCode) {
        // The response is written into a Bundle with toBundle, and the token key is added beside
        // its fields, so the entry activity receives one bundle holding both.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        resp.state = "wechat_sdk_demo";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addresses the delivery to the package under test, so the SDK hands the response to this
        // app rather than to another.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send reports whether delivery happened; asserting it here makes a failed delivery fail
        // at once instead of later as a waitFor timeout.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
    }

    @Test
    public void loginResponseGetsTokenAndUserInfoThroughWxApi() {
        LoginActivity login = LoginTest.openLogin();
        LoginResults results = new LoginResults();
        EventBus.getDefault().register(results);
        try {
            // The first answer succeeds, so exactly one event with success true is expected at
            // index 0.
            weChatAnswers("wx-auth-code-1", BaseResp.ErrCode.ERR_OK);
            nextScreen(login, WXEntryActivity.class);
            waitFor(() -> !results.results.isEmpty());
            assertTrue(results.results.get(0));
            // The last two requests must be, in this order, the code-for-token exchange and the
            // user-info call that uses the returned token and openid oWX-0001; any request made
            // after them would shift both indexes.
            List<String> requests = Backend.requests();
            assertTrue(requests.get(requests.size() - 2).startsWith("POST sns/oauth2/access_token?appid=YOUR_WX_APP_ID"));
            assertTrue(requests.get(requests.size() - 1).matches("POST sns/userinfo\\?access_token=wx\\w+&openid=oWX-0001"));

            weChatAnswers("wx-auth-code-1", BaseResp.ErrCode.ERR_OK);     // a code works once
            nextScreen(login, WXEntryActivity.class);
            // The reused code makes the backend refuse, and the test waits for that refusal's text
            // as a toast.
            waitFor(() -> "code been used".equals(lastToast()));
            weChatAnswers(null, BaseResp.ErrCode.ERR_AUTH_DENIED);       // the user said no
            nextScreen(login, WXEntryActivity.class);
            assertEquals("登录失败", lastToast());
            // Still one entry: neither the refused code nor the denied answer posts a
            // LoginResultEvent.
            assertEquals(1, results.results.size());
        } finally {
            // Unregistering in finally keeps this subscriber off the shared default bus even when
            // an assertion above throws.
            EventBus.getDefault().unregister(results);
        }
    }

    @Test
    public void refreshBroadcastRegistersTheAppIdWithWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK looks up the WeChat package and its signature before registering, so the fake
        // package must carry this certificate.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(app.getPackageManager()).installPackage(weChat);

        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Running the main looper lets the app's receiver handle the refresh and record its own
        // outgoing broadcast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent register = null;
        // Scans every recorded broadcast and keeps the last one with the register action; the
        // appid in its content must match the one the app is built with.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())) {
                register = sent;
            }
        }
        assertEquals("weixin://registerapp?appid=YOUR_WX_APP_ID", register.getStringExtra("_mmessage_content"));
    }
}
