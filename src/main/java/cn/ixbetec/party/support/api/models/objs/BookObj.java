/*
 * A book as the backend describes it: its id, type and status codes, display strings, creation
 * time and the ids of its contents. Every field is private and has only a getter, so nothing here
 * changes a book after it is built.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A book: book_type 99 time book, 105 notebook; book_status 0 none, 1 in review, 2 rejected, 3 recommended.
 */
public class BookObj implements Serializable {
    private long book_id;
    private int book_type;
    private int book_status;
    private String book_title;
    private String book_author;
    private String book_cover;
    private String extra;
    private long book_create_time;
    private List<Long> content_list;

    public long getBook_id() {
        return book_id;
    }

    public int getBook_type() {
        return book_type;
    }

    public int getBook_status() {
        return book_status;
    }

    public String getBook_title() {
        return book_title;
    }

    public String getBook_author() {
        return book_author;
    }

    public String getBook_cover() {
        return book_cover;
    }

    public String getExtra() {
        return extra;
    }

    public long getBook_create_time() {
        return book_create_time;
    }

    /**
     * The reply may have no content_list. The first call then stores an empty ArrayList, so later
     * calls, and any caller that adds to it, share that one list.
     */
    public List<Long> getContent_list() {
        if (content_list == null) {
            content_list = new ArrayList<>();
        }
        return content_list;
    }
}
