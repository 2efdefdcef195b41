package cn.ixbetec.party.support.api.models;

/**
 * WeChat's userinfo reply, with the access token and its expiry added by the app.
 */
public class WxLoginInfoResponse {
    private int errcode;
    private String errmsg;
    private String openid;
    private String nickname;
    private String headimgurl;
    private String unionid;
    private String accessToken;
    private String expiry_in;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiry_in(String expiry_in) {
        this.expiry_in = expiry_in;
    }
}
