/*
 * Generic reply envelope that Gson fills from the service's JSON, with the payload typed by the
 * caller's T.
 */
package cn.ixbetec.open.api.bean.base;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The print service's reply envelope: status 1 means success, info is the message, data the payload.
 */
public class TFOBaseResponse<T> implements Serializable {

    @SerializedName("status")
    private int status;
    @SerializedName("info")
    private String info;
    @SerializedName("data")
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Other statuses, including the 401 that DataObservableProvider treats as an invalid token,
     * are failures. A successful reply can still have null data, which callers check separately.
     */
    public boolean success() {
        return status == 1;
    }

}
