package cn.ixbetec.party.support.mvp.bean.item;

import java.io.Serializable;

/**
 * Answer naming a notebook record of the backend by its id.
 */
public class OpenBookDeleteResponse implements Serializable {

    public String dataId;

    public OpenBookDeleteResponse() {
    }
}
