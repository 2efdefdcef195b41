/*
 * Holds the page content models that Gson reads from a response's content_list key; the list stays
 * null when that key is absent.
 */
package cn.ixbetec.open.api.bean.response;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ReFormat implements Serializable {

    @SerializedName("content_list")
    private List<TFOBookContentModel> contentList;

    public List<TFOBookContentModel> getContentList() {
        return contentList;
    }

    public void setContentList(List<TFOBookContentModel> contentList) {
        this.contentList = contentList;
    }

}
