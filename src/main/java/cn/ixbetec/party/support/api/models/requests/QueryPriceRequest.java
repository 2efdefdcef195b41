/*
 * The body of a price query: token, unionid, book id, quantity, the binding, paper, colour and
 * size option ids, book type and has_insert_page, all set in the constructor.
 */
package cn.ixbetec.party.support.api.models.requests;

/**
 * Asks the price of a print; -1 stands for an option not chosen yet.
 */
public class QueryPriceRequest {
    private String access_token;
    private String unionid;
    private String book_id;
    private int qty;
    private int pack_id;
    private int paper_id;
    private int color_id;
    private int size_id;
    private int book_type;
    private int has_insert_page;

    /**
     * The order of parameters differs from BuyNowRequest: here pack_id comes before paper_id. A
     * caller moving between the two classes must swap those two arguments.
     */
    public QueryPriceRequest(String access_token, String unionid, String book_id, int qty,
                             int pack_id, int paper_id, int color_id, int size_id, int book_type,
                             int has_insert_page) {
        this.access_token = access_token;
        this.unionid = unionid;
        this.book_id = book_id;
        this.qty = qty;
        this.pack_id = pack_id;
        this.paper_id = paper_id;
        this.color_id = color_id;
        this.size_id = size_id;
        this.book_type = book_type;
        this.has_insert_page = has_insert_page;
    }
}
