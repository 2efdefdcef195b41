/*
 * Has the same two fields as TFOBookType plus a pod type int, so one response both names the book
 * type and gives the pod type code that TFOBookModel also carries. Gson binds all three, and the
 * class checks none of them.
 */
package cn.ixbetec.open.api.bean.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BookTypeInfo implements Serializable {

    @SerializedName("book_type")
    private long bookType;
    @SerializedName("book_type_name")
    private String bookTypeName;
    @SerializedName("pod_type")
    private int podType;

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

    public int getPodType() {
        return podType;
    }

    public void setPodType(int podType) {
        this.podType = podType;
    }

}
