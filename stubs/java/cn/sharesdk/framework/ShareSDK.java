package cn.sharesdk.framework;

import android.content.Context;

/**
 * Plain stand-in for ShareSDK's entry point (cn.sharesdk.framework, vendor SDK not served by any
 * registry): hands out the share targets by name (Wechat.NAME, WechatMoments.NAME, ...).
 */
public class ShareSDK {
    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
