/*
 * Broadcast receiver that creates a WeChat API instance for every intent it receives and registers
 * the app id with it.
 */
package cn.ixbetec.party.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        api.registerApp("YOUR_WX_APP_ID");
    }
}
