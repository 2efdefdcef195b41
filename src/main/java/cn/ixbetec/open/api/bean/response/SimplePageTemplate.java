/*
 * One page layout choice: LayoutAdapter shows its thumbnail with a 1-based number, and
 * PODActivity.clickEditLayout passes its content list to replacePages, which puts each page in
 * place of the book page with the same content id.
 */
package cn.ixbetec.open.api.bean.response;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class SimplePageTemplate implements Serializable {

    @SerializedName("template_id")
    private String templateId;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * Pages here take effect only if their content ids match book pages; a page with no match is
     * not applied.
     */
    @SerializedName("content_list")
    private List<TFOBookContentModel> contentList;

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

    public List<TFOBookContentModel> getContentList() {
        return contentList;
    }

    public void setContentList(List<TFOBookContentModel> contentList) {
        this.contentList = contentList;
    }

}
