/*
 * Gson fills this bean from the service's book JSON, as in listContentPaper.
 * DataObservableProvider serializes lists of it back to JSON for editPod, editPodV2, reformatv2,
 * templateInfo and editBookCover. @SerializedName binds each field to a snake_case key, so
 * renaming a Java field leaves the JSON unchanged, while changing a key string changes what is
 * sent and read.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One page of a book: its type, background and elements.
 */
public class TFOBookContentModel implements Serializable {

    @SerializedName("content_id")
    private String contentId;
    /**
     * Expected to hold one of the CONTENT_TYPE_ values at the end of the class, but Gson stores
     * whatever number arrives without checking it.
     */
    @SerializedName("content_type")
    private int contentType;
    @SerializedName("template_id")
    private String templateId;
    @SerializedName("template_file_name")
    private String templateFileName;
    @SerializedName("page_image")
    private String pageImage;
    @SerializedName("page_color")
    private String pageColor;
    @SerializedName("page_zoom")
    private float pageZoom;
    /**
     * Compared against TILE_REPEAT below; no other value is named in this class.
     */
    @SerializedName("page_background_mode")
    private int pageBackgroundMode;
    @SerializedName("web_content")
    private String webContent;
    /**
     * Read from is_right_page; a missing key leaves it false.
     */
    @SerializedName("is_right_page")
    private boolean rightPage;
    /**
     * Null when the key is absent, because Gson does not create an empty list.
     */
    @SerializedName("element_list")
    private List<TFOBookElementModel> elementList;
    @SerializedName("ad_list")
    private List<Long> adList;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateFileName() {
        return templateFileName;
    }

    public void setTemplateFileName(String templateFileName) {
        this.templateFileName = templateFileName;
    }

    public String getPageImage() {
        return pageImage;
    }

    public void setPageImage(String pageImage) {
        this.pageImage = pageImage;
    }

    public String getPageColor() {
        return pageColor;
    }

    public void setPageColor(String pageColor) {
        this.pageColor = pageColor;
    }

    public float getPageZoom() {
        return pageZoom;
    }

    public void setPageZoom(float pageZoom) {
        this.pageZoom = pageZoom;
    }

    public int getPageBackgroundMode() {
        return pageBackgroundMode;
    }

    public void setPageBackgroundMode(int pageBackgroundMode) {
        this.pageBackgroundMode = pageBackgroundMode;
    }

    public String getWebContent() {
        return webContent;
    }

    public void setWebContent(String webContent) {
        this.webContent = webContent;
    }

    public boolean isRightPage() {
        return rightPage;
    }

    public void setRightPage(boolean rightPage) {
        this.rightPage = rightPage;
    }

    public List<TFOBookElementModel> getElementList() {
        return elementList;
    }

    public void setElementList(List<TFOBookElementModel> elementList) {
        this.elementList = elementList;
    }

    public List<Long> getAdList() {
        return adList;
    }

    public void setAdList(List<Long> adList) {
        this.adList = adList;
    }

    /**
     * Values of content_type. Nothing in this class checks that a page carries one of them.
     */
    public static final int CONTENT_TYPE_COVER_1 = 1;
    public static final int CONTENT_TYPE_FEIYE = 2;
    public static final int CONTENT_TYPE_CONTENT = 3;
    public static final int CONTENT_TYPE_INSERT_PAGE = 4;

    /**
     * page_background_mode: the page image is tiled.
     */
    public static final int TILE_REPEAT = 1;

}
