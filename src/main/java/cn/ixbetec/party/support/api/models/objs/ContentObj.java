/*
 * One item of backend content: its type and category codes, texts, links, images, read and report
 * state, and any nested items. Title, subtitle, images, collection, view type, selection and the
 * notice flag have setters, so they can change after the item is built; the other fields are only
 * read. None of the list getters returns null.
 */
package cn.ixbetec.party.support.api.models.objs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.ixbetec.party.ui.photo.ImgObj;

/**
 * One content item of the backend: a column, an article, an event, a "time" entry, a special
 * page... content_type decides which screen opens it (ContentModel.openContent).
 */
public class ContentObj implements Serializable {
    private long content_id;
    private int content_type;
    private int content_category;
    private int content_list_type;
    private String content_title;
    private String content_subtitle;
    private String content_author;
    private String content_source;
    private String content_html;
    private String content_url;
    private String content_icon;
    private long content_time;
    /**
     * Images of the item as ImgObj values; see getContent_images for the null case.
     */
    private List<ImgObj> content_images;
    private int content_collection;
    private int content_appendix;
    /**
     * Nested items of the same type, so one item can carry a list of further items.
     */
    private List<ContentObj> contents;
    private int read_status;
    private long read_time;
    private int report_status;
    /**
     * Held apart from content_type; this class only stores it and hands it back.
     */
    private int itemType;
    /**
     * An int flag: select() is true only for 1, so 0, 2 or any other value reads as not selected.
     */
    private int isSelect;
    /**
     * False, as for any boolean field, until setNotice sets it.
     */
    private boolean notice;

    public long getContent_id() {
        return content_id;
    }

    public int getContent_type() {
        return content_type;
    }

    public int getContent_category() {
        return content_category;
    }

    public int getContent_list_type() {
        return content_list_type;
    }

    public String getContent_title() {
        return content_title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public String getContent_subtitle() {
        return content_subtitle;
    }

    public void setContent_subtitle(String content_subtitle) {
        this.content_subtitle = content_subtitle;
    }

    public String getContent_author() {
        return content_author;
    }

    public String getContent_source() {
        return content_source;
    }

    public String getContent_html() {
        return content_html;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getContent_icon() {
        return content_icon;
    }

    public long getContent_time() {
        return content_time;
    }

    /**
     * A null image list is replaced by an empty ArrayList that stays in the field. So
     * setContent_images(null) followed by a read gives a new empty list, not null.
     */
    public List<ImgObj> getContent_images() {
        if (content_images == null) {
            content_images = new ArrayList<>();
        }
        return content_images;
    }

    public void setContent_images(List<ImgObj> content_images) {
        this.content_images = content_images;
    }

    public int getContent_collection() {
        return content_collection;
    }

    public void setContent_collection(int content_collection) {
        this.content_collection = content_collection;
    }

    /**
     * Whether the user has collected this content.
     */
    public boolean collection() {
        // Only 1 counts as collected; 0 and every other code read as not collected.
        // setContent_collection changes what this reports.
        return content_collection == 1;
    }

    /**
     * Whether this event takes attachments ("time" entries), so it opens the event detail screen.
     */
    public boolean canAppendix() {
        // As in collection(), only the value 1 turns this on.
        return content_appendix == 1;
    }

    public List<ContentObj> getContents() {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        return contents;
    }

    public int getRead_status() {
        return read_status;
    }

    public long getRead_time() {
        return read_time;
    }

    public int getReport_status() {
        return report_status;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean select() {
        return isSelect == 1;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Whether it was opened from a notice list (admins may then report it).
     */
    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }
}
