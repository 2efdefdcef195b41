/*
 * One row of the study rank: the user's id, name and avatar, and study_duration. The duration is
 * kept as a string, as sent, not as a number.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;

/**
 * A row of the study rank.
 */
public class RankObj implements Serializable {
    private long user_id;
    private String user_name;
    private String avatar;
    private String study_duration;

    public long getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStudy_duration() {
        return study_duration;
    }
}
