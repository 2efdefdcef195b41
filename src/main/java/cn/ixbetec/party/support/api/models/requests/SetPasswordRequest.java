/*
 * The body that sets a new password, held as a plain string.
 */
package cn.ixbetec.party.support.api.models.requests;

public class SetPasswordRequest {
    private String password;

    public SetPasswordRequest(String password) {
        this.password = password;
    }
}
