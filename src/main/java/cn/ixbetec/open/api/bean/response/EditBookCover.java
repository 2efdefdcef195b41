/*
 * Carries only the book_id string of a response, bound by Gson and null when the key is absent.
 */
package cn.ixbetec.open.api.bean.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class EditBookCover implements Serializable {

    @SerializedName("book_id")
    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

}
