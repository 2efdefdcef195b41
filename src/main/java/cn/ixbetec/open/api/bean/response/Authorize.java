/*
 * Holds an authorization response as Gson binds it: an access token, a union id read from the key
 * unionid, and an expires_in count kept as a long. The class only stores them and does not turn
 * the expiry into a point in time.
 */
package cn.ixbetec.open.api.bean.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Authorize implements Serializable {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("unionid")
    private String unionId;
    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

}
