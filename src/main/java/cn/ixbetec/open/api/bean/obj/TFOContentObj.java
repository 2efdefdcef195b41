/*
 * Gson binds each entry of TFOPublishObj's content_list to one of these, so it travels inside that
 * object's JSON and parcel.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One part of a published item: a subtitle, its text and its images.
 */
public class TFOContentObj implements Serializable {

    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("content")
    private String content;
    @SerializedName("resource_list")
    private List<TFOResourceObj> resourceList;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TFOResourceObj> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<TFOResourceObj> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * Only subtitle and resourceList are filled; content stays null until setContent is called.
     * The given list is stored as is, so later changes by the caller show here.
     */
    public TFOContentObj(String subtitle, List<TFOResourceObj> resourceList) {
        this.subtitle = subtitle;
        this.resourceList = resourceList;
    }

}
