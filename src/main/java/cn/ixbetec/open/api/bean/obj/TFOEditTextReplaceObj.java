/*
 * Pairs a page index with a book element model as one JSON object bound by Gson. A missing
 * page_index reads as 0, the same as an explicit first index, and a missing element_model leaves
 * null.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TFOEditTextReplaceObj implements Serializable {

    @SerializedName("page_index")
    private int pageIndex;
    @SerializedName("element_model")
    private TFOBookElementModel elementModel;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public TFOBookElementModel getElementModel() {
        return elementModel;
    }

    public void setElementModel(TFOBookElementModel elementModel) {
        this.elementModel = elementModel;
    }

}
