/*
 * One comment: its id, text, time and the UserObj of its author, all read-only. user_model stays
 * null when it was never set, since no getter fills it.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;

/**
 * A comment under a "time" entry.
 */
public class CommentObj implements Serializable {
    private long comment_id;
    private String comment_content;
    private long comment_time;
    private UserObj user_model;

    public long getComment_id() {
        return comment_id;
    }

    public String getComment_content() {
        return comment_content;
    }

    public long getComment_time() {
        return comment_time;
    }

    public UserObj getUser_model() {
        return user_model;
    }
}
