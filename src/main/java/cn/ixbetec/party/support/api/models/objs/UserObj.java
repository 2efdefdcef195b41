/*
 * A user record: id, name and avatar for display, the session token and branch of the logged-in
 * user, the admin flag, party and job positions, and phone. Every field is read-only here, and
 * fields never set stay null or 0.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;

/**
 * A member of the app: the logged-in user (with token and branch), a contact, a comment's author.
 */
public class UserObj implements Serializable {
    private long user_id;
    private String user_name;
    private String user_avatar;
    private String token;
    private long branch_id;
    private String branch_name;
    private int is_admin;
    private String party_position;
    private String position;
    private String phone;

    public long getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getToken() {
        return token;
    }

    public long getBranch_id() {
        return branch_id;
    }

    public String getBranch_name() {
        return branch_name;
    }

    /**
     * is_admin is an int code, not a boolean, and this class holds no test for which values mean
     * admin.
     */
    public int getIs_admin() {
        return is_admin;
    }

    public String getParty_position() {
        return party_position;
    }

    public String getPosition() {
        return position;
    }

    public String getPhone() {
        return phone;
    }
}
