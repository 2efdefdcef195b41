package cn.ixbetec.party.support.api.models.base;

import java.io.Serializable;

/**
 * The backend's reply envelope: status 1 means success, info is the message, data the payload.
 */
public class BaseResponse<T> implements Serializable {
    public int status;
    public String info;
    public T data;

    public boolean success() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
