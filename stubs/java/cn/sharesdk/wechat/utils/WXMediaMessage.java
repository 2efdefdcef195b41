package cn.sharesdk.wechat.utils;

/**
 * Plain stand-in for ShareSDK's WXMediaMessage (cn.sharesdk.wechat.utils, vendor SDK not served by any
 * registry): a message exchanged with WeChat and its media object.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The media a message carries. */
    public interface IMediaObject {
    }
}
