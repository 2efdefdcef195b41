/*
 * Describes one page offered for insertion: a template id, a thumbnail and the page's content
 * model, each filled by Gson from the key in its annotation.
 */
package cn.ixbetec.open.api.bean.response;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class InsertPageInfo implements Serializable {

    @SerializedName("template_id")
    private String templateId;
    /**
     * The thumbnail is read from the JSON key written in the annotation, not from a key named
     * thumbnail.
     */
    @SerializedName("SUO_LV_TU")
    private String thumbnail;
    @SerializedName("content_model")
    private TFOBookContentModel contentModel;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public TFOBookContentModel getContentModel() {
        return contentModel;
    }

    public void setContentModel(TFOBookContentModel contentModel) {
        this.contentModel = contentModel;
    }

}
