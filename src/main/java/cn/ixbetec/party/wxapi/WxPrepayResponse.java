package cn.ixbetec.party.wxapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The backend's WeChat prepay reply: status 1 means success (info is the message otherwise), and the
 * signed fields of the PayReq, passed on unchanged.
 */
public class WxPrepayResponse implements Serializable {
    private int status;
    private String info;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private long timestamp;
    @SerializedName("package")
    private String packageValue;
    private String sign;

    public boolean success() {
        return status == 1;
    }

    public String getInfo() {
        return info;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayId() {
        return prepayid;
    }

    public String getNonceStr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
