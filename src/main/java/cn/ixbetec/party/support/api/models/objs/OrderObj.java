package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;

/**
 * A created print order; ouid is its order id.
 */
public class OrderObj implements Serializable {
    private String ouid;

    public String getOuid() {
        return ouid;
    }
}
