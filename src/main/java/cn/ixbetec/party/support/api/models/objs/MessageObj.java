/*
 * One message with its id, title, text and time. Its title and read status can be changed on the
 * object after it arrives.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;

/**
 * A message to the user; message_status 0 is unread.
 */
public class MessageObj implements Serializable {
    private long message_id;
    private String message_title;
    private String message_content;
    private long message_time;
    private int message_status;

    public long getMessage_id() {
        return message_id;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_content() {
        return message_content;
    }

    public long getMessage_time() {
        return message_time;
    }

    public int getMessage_status() {
        return message_status;
    }

    /**
     * By the class's rule only 0 counts as unread, so setting any other value marks the message as
     * read on this object. This setter only changes the field; it sends nothing to the backend.
     */
    public void setMessage_status(int message_status) {
        this.message_status = message_status;
    }
}
