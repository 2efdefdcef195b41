/*
 * Carries the page element models that Gson reads from a response's element_list key; the getter
 * returns null when that key was absent.
 */
package cn.ixbetec.open.api.bean.response;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class EditTextEx implements Serializable {

    @SerializedName("element_list")
    private List<TFOBookElementModel> elementList;

    public List<TFOBookElementModel> getElementList() {
        return elementList;
    }

    public void setElementList(List<TFOBookElementModel> elementList) {
        this.elementList = elementList;
    }

}
