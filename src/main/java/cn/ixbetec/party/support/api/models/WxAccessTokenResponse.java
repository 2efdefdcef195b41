/*
 * Holds WeChat's access_token reply, with fields named after the reply's JSON keys and only
 * getters. errcode stays 0 when the reply leaves it out.
 */
package cn.ixbetec.party.support.api.models;

/**
 * WeChat's oauth2/access_token reply.
 */
public class WxAccessTokenResponse {
    private int errcode;
    private String errmsg;
    private String access_token;
    private long expires_in;
    private String openid;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }
}
