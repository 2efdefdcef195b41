package cn.ixbetec.party.support.api.models.requests;

/**
 * Confirms a web login: the code read from the page's QR code.
 */
public class WebLoginRequest {
    private String code;

    public WebLoginRequest(String code) {
        this.code = code;
    }
}
