/*
 * Wraps the list array of a response as TFOBookModel entries bound by Gson. The getter returns the
 * stored list itself, which is null when the key is absent.
 */
package cn.ixbetec.open.api.bean.response;

import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class BookList implements Serializable {

    @SerializedName("list")
    private List<TFOBookModel> list;

    public List<TFOBookModel> getList() {
        return list;
    }

    public void setList(List<TFOBookModel> list) {
        this.list = list;
    }

}
