/*
 * The body that sets the user's avatar to the given value.
 */
package cn.ixbetec.party.support.api.models.requests;

public class SetAvatarRequest {
    private String user_avatar;

    public SetAvatarRequest(String user_avatar) {
        this.user_avatar = user_avatar;
    }
}
