package cn.ixbetec.party.support.api.models.requests;

/**
 * A print-SDK book saved to (or updated in) the user's books.
 */
public class SaveBookRequest {
    private String book_id;
    private int book_type;
    private String book_title;
    private String book_cover;
    private String extra;

    public SaveBookRequest(String book_id, int book_type, String book_title, String book_cover, String extra) {
        this.book_id = book_id;
        this.book_type = book_type;
        this.book_title = book_title;
        this.book_cover = book_cover;
        this.extra = extra;
    }
}
