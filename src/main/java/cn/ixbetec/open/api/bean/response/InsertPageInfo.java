package cn.ixbetec.open.api.bean.response;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class InsertPageInfo implements Serializable {

    @SerializedName("template_id")
    private String templateId;
    @SerializedName("SUO_LV_TU")
    private String SUO_LV_TU;
    @SerializedName("content_model")
    private TFOBookContentModel contentModel;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSUO_LV_TU() {
        return SUO_LV_TU;
    }

    public void setSUO_LV_TU(String SUO_LV_TU) {
        this.SUO_LV_TU = SUO_LV_TU;
    }

    public TFOBookContentModel getContentModel() {
        return contentModel;
    }

    public void setContentModel(TFOBookContentModel contentModel) {
        this.contentModel = contentModel;
    }

}
