package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * Plain stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils, vendor SDK not served
 * by any registry): the Activity the WeChat app opens; the two hooks receive messages WeChat hands
 * over (none here, since no WeChat app runs on this machine).
 */
public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
