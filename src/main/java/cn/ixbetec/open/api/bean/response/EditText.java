/*
 * Wraps one TFOBookElementModel under element_model, the same key TFOEditTextReplaceObj uses, so
 * an element can pass between the two. Gson leaves it null if the key is absent.
 */
package cn.ixbetec.open.api.bean.response;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class EditText implements Serializable {

    @SerializedName("element_model")
    private TFOBookElementModel elementModel;

    public TFOBookElementModel getElementModel() {
        return elementModel;
    }

    public void setElementModel(TFOBookElementModel elementModel) {
        this.elementModel = elementModel;
    }

}
