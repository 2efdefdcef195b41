package cn.ixbetec.party.support.config;

import cn.ixbetec.cache.AppContextHolder;
import cn.ixbetec.party.R;

/**
 * The order pages, on the backend of the setting R.string.backend_url.
 */
public class OrderUrls {

    private static String base() {
        return AppContextHolder.getContext().getString(R.string.backend_url);
    }

    public static String confirmOrderUrl(String orderId) {
        return base() + "order/confirm/" + orderId;
    }

    public static String myOrdersUrl() {
        return base() + "order/list";
    }
}
