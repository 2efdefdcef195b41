package cn.ixbetec.party.support.api.models.requests;

/**
 * Login by password (code "") or by SMS code (password "").
 */
public class LoginRequest {
    private String phone;
    private String password;
    private String code;

    public LoginRequest(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }
}
