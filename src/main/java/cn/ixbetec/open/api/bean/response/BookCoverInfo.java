/*
 * Wraps a single book_cover string from a response, bound by Gson; it stays null if the key is
 * absent.
 */
package cn.ixbetec.open.api.bean.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BookCoverInfo implements Serializable {

    @SerializedName("book_cover")
    private String bookCover;

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

}
