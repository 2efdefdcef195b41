/*
 * The body of a print order: access token, app id, book id and type, quantity, the paper, binding,
 * colour and size option ids, order type and unionid. All are set once in the constructor, and the
 * class has no getters.
 */
package cn.ixbetec.party.support.api.models.requests;

/**
 * Creates a print order for a book with the chosen paper, binding, colour and size.
 */
public class BuyNowRequest {
    private String access_token;
    private String app_id;
    private String book_id;
    private int book_type;
    private int qty;
    private int paper_id;
    private int pack_id;
    private int color_id;
    private int size_id;
    private int order_type;
    private String unionid;

    /**
     * Arguments are stored as given, with no checks, so a quantity of 0 or an option id not yet
     * chosen is sent unchanged.
     */
    public BuyNowRequest(String access_token, String app_id, String book_id, int book_type, int qty,
                         int paper_id, int pack_id, int color_id, int size_id, int order_type,
                         String unionid) {
        this.access_token = access_token;
        this.app_id = app_id;
        this.book_id = book_id;
        this.book_type = book_type;
        this.qty = qty;
        this.paper_id = paper_id;
        this.pack_id = pack_id;
        this.color_id = color_id;
        this.size_id = size_id;
        this.order_type = order_type;
        this.unionid = unionid;
    }
}
