package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;

/**
 * The login (or user info) reply.
 */
public class LoginDataObj implements Serializable {
    private UserObj user_model;

    public UserObj getUser_model() {
        return user_model;
    }
}
