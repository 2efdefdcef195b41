/*
 * A broadcast receiver that, on any intent it receives, creates a WeChat API handle and registers
 * the app id with WeChat.
 */
package cn.ixbetec.party.xinzhan.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信提供AppId注册自己应用到微信
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // No app id is given here; the id is supplied by registerApp below.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
//      将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
