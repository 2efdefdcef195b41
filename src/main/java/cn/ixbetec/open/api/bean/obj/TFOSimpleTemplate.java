/*
 * Lists one template as Gson binds it from JSON: its id, name and thumbnail string. The id is an
 * int like TFOBookModel's templateId, so a chosen entry's id can be stored there directly. The
 * class holds the values unchecked.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TFOSimpleTemplate implements Serializable {

    @SerializedName("template_id")
    private int templateId;
    @SerializedName("template_name")
    private String templateName;
    @SerializedName("thumbnail")
    private String thumbnail;

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
