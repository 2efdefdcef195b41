/*
 * The body that records a print-SDK book: its ids, type, cover, author and avatar, title, summary,
 * page count, creation date, the ids of its contents, and extra text, all fixed at construction.
 */
package cn.ixbetec.party.support.api.models.requests;

import java.util.ArrayList;

/**
 * Saves a book made in the print SDK to the user's books.
 */
public class NormalBookRequest {
    private String book_id;
    private int book_type;
    private String book_cover;
    private String book_author;
    private String author_avatar;
    private String book_title;
    private String book_summary;
    private String total_page;
    private String create_date;
    private ArrayList<Integer> content_ids;
    private String extra;

    /**
     * total_page and create_date are strings, not numbers. content_ids keeps the caller's own
     * ArrayList, so later changes the caller makes to that list show in this body.
     */
    public NormalBookRequest(String book_id, int book_type, String book_cover, String book_author,
                             String author_avatar, String book_title, String book_summary,
                             String total_page, String create_date, ArrayList<Integer> content_ids,
                             String extra) {
        this.book_id = book_id;
        this.book_type = book_type;
        this.book_cover = book_cover;
        this.book_author = book_author;
        this.author_avatar = author_avatar;
        this.book_title = book_title;
        this.book_summary = book_summary;
        this.total_page = total_page;
        this.create_date = create_date;
        this.content_ids = content_ids;
        this.extra = extra;
    }
}
