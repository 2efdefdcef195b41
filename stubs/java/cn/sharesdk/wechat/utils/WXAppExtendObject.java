package cn.sharesdk.wechat.utils;

/**
 * Plain stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk.wechat.utils, vendor SDK not served by
 * any registry): app-defined data (extInfo) carried by a WeChat message.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;
    public byte[] fileData;

    public WXAppExtendObject() {
    }

    public WXAppExtendObject(String extInfo, String filePath) {
        this.extInfo = extInfo;
        this.filePath = filePath;
    }
}
