package cn.ixbetec.party.support.api.models;

/**
 * What an order page hands to the app to pay: the order and the pages to show after paying.
 */
public class WebViewPayObj {
    private String orderId;
    private String successUrl;
    private String failUrl;

    public String getOrderId() {
        return orderId;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public String getFailUrl() {
        return failUrl;
    }

    public void setFailUrl(String failUrl) {
        this.failUrl = failUrl;
    }
}
