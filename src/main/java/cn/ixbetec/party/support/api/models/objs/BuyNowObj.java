package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;

/**
 * The price of a print in the asked quantity.
 */
public class BuyNowObj implements Serializable {
    private float total_price;

    public float getTotal_price() {
        return total_price;
    }
}
