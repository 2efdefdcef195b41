package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Plain stand-in for ShareSDK's WeChat-moments platform (vendor SDK not served by any registry).
 */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
