/*
 * A page of the book list as the backend returns it: the page count and the books. A missing list
 * reads as an empty one.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of books.
 */
public class BookListDataObj implements Serializable {
    private int total_page;
    private List<BookObj> book_list;

    public int getTotal_page() {
        return total_page;
    }

    public List<BookObj> getBook_list() {
        if (book_list == null) {
            book_list = new ArrayList<>();
        }
        return book_list;
    }
}
