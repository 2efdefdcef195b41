/*
 * Pairs a numeric book type code with its display name, both bound by Gson from JSON. The code is
 * a long, like TFOBookModel's bookType. The class stores both without checks.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TFOBookType implements Serializable {

    @SerializedName("book_type")
    private long bookType;
    @SerializedName("book_type_name")
    private String bookTypeName;

    public long getBookType() {
        return bookType;
    }

    public void setBookType(long bookType) {
        this.bookType = bookType;
    }

    public String getBookTypeName() {
        return bookTypeName;
    }

    public void setBookTypeName(String bookTypeName) {
        this.bookTypeName = bookTypeName;
    }

}
