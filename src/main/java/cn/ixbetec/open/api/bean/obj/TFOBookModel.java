/*
 * Describes one book as Gson binds it from JSON: its identity and metadata, its page and content
 * dimensions with padding and bleed, and lists of content pages and left and right ads. Besides
 * plain accessors it offers two derived reads. isLandScape tests the orientation code.
 * getScaledSize picks a dimension by its JSON key and multiplies it by the scale held in the
 * BookModelCache singleton, so its result depends on that shared state at call time. Every setter
 * only stores its value and never recomputes or cross-checks sizes.
 */
package cn.ixbetec.open.api.bean.obj;

import cn.ixbetec.open.model.BookModelCache;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A book as the print service lays it out: its size in book units, its pages and the ads of its bleed area.
 */
public class TFOBookModel implements Serializable {

    @SerializedName("book_id")
    private String bookId;
    /**
     * bookType is read as a long, so type codes beyond the int range still fit.
     */
    @SerializedName("book_type")
    private long bookType;
    /**
     * podType is only stored here; nothing in this class branches on it.
     */
    @SerializedName("pod_type")
    private int podType;
    @SerializedName("book_title")
    private String bookTitle;
    @SerializedName("book_author")
    private String bookAuthor;
    @SerializedName("author_avatar")
    private String authorAvatar;
    @SerializedName("book_cover")
    private String bookCover;
    @SerializedName("book_summary")
    private String bookSummary;
    /**
     * The JSON key book_total_page feeds totalPage, which both getTotalPage and getBookTotalPage
     * return.
     */
    @SerializedName("book_total_page")
    private int totalPage;
    @SerializedName("create_date")
    private long createDate;
    @SerializedName("template_id")
    private int templateId;
    /**
     * bookOrientation drives isLandScape, where only the value 1 counts as landscape.
     */
    @SerializedName("book_orientation")
    private int bookOrientation;
    /**
     * The ten int dimensions from here through bleed_right are the ones getScaledSize can look up.
     * They stay in unscaled book units, and scaling never changes them.
     */
    @SerializedName("book_width")
    private int bookWidth;
    @SerializedName("book_height")
    private int bookHeight;
    @SerializedName("content_width")
    private int contentWidth;
    @SerializedName("content_height")
    private int contentHeight;
    @SerializedName("content_padding_left")
    private int contentPaddingLeft;
    @SerializedName("content_padding_top")
    private int contentPaddingTop;
    @SerializedName("bleed_top")
    private int bleedTop;
    @SerializedName("bleed_bottom")
    private int bleedBottom;
    @SerializedName("bleed_left")
    private int bleedLeft;
    @SerializedName("bleed_right")
    private int bleedRight;
    @SerializedName("content_start_index")
    private int contentStartIndex;
    /**
     * contentList, leftADs and rightADs stay null when their keys are missing, so callers must
     * null-check before iterating. The getters hand back the stored list itself, so changes made
     * through it show in this model.
     */
    @SerializedName("content_list")
    private List<TFOBookContentModel> contentList;
    @SerializedName("left_ads")
    private List<TFOBookElementModel> leftADs;
    @SerializedName("right_ads")
    private List<TFOBookElementModel> rightADs;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public long getBookType() {
        return bookType;
    }

    public void setBookType(long bookType) {
        this.bookType = bookType;
    }

    public int getPodType() {
        return podType;
    }

    public void setPodType(int podType) {
        this.podType = podType;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getBookSummary() {
        return bookSummary;
    }

    public void setBookSummary(String bookSummary) {
        this.bookSummary = bookSummary;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getBookOrientation() {
        return bookOrientation;
    }

    public void setBookOrientation(int bookOrientation) {
        this.bookOrientation = bookOrientation;
    }

    public int getBookWidth() {
        return bookWidth;
    }

    public void setBookWidth(int bookWidth) {
        this.bookWidth = bookWidth;
    }

    public int getBookHeight() {
        return bookHeight;
    }

    public void setBookHeight(int bookHeight) {
        this.bookHeight = bookHeight;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public int getContentPaddingLeft() {
        return contentPaddingLeft;
    }

    public void setContentPaddingLeft(int contentPaddingLeft) {
        this.contentPaddingLeft = contentPaddingLeft;
    }

    public int getContentPaddingTop() {
        return contentPaddingTop;
    }

    public void setContentPaddingTop(int contentPaddingTop) {
        this.contentPaddingTop = contentPaddingTop;
    }

    public int getBleedTop() {
        return bleedTop;
    }

    public void setBleedTop(int bleedTop) {
        this.bleedTop = bleedTop;
    }

    public int getBleedBottom() {
        return bleedBottom;
    }

    public void setBleedBottom(int bleedBottom) {
        this.bleedBottom = bleedBottom;
    }

    public int getBleedLeft() {
        return bleedLeft;
    }

    public void setBleedLeft(int bleedLeft) {
        this.bleedLeft = bleedLeft;
    }

    public int getBleedRight() {
        return bleedRight;
    }

    public void setBleedRight(int bleedRight) {
        this.bleedRight = bleedRight;
    }

    public int getContentStartIndex() {
        return contentStartIndex;
    }

    public void setContentStartIndex(int contentStartIndex) {
        this.contentStartIndex = contentStartIndex;
    }

    public List<TFOBookContentModel> getContentList() {
        return contentList;
    }

    public void setContentList(List<TFOBookContentModel> contentList) {
        this.contentList = contentList;
    }

    public List<TFOBookElementModel> getLeftADs() {
        return leftADs;
    }

    public void setLeftADs(List<TFOBookElementModel> leftADs) {
        this.leftADs = leftADs;
    }

    public List<TFOBookElementModel> getRightADs() {
        return rightADs;
    }

    public void setRightADs(List<TFOBookElementModel> rightADs) {
        this.rightADs = rightADs;
    }

    /**
     * Alias of getTotalPage; both read the same field, so the two can never disagree.
     */
    public int getBookTotalPage() {
        return totalPage;
    }

    /**
     * Orientation 1 is a landscape book, shown as two-page spreads.
     */
    public boolean isLandScape() {
        // Any other orientation value gives false, including the default 0 left when the key is
        // absent.
        return bookOrientation == 1;
    }

    /**
     * A size of the book by its JSON key, times the current view scale of BookModelCache.
     */
    public int getScaledSize(String key) {
        // The case labels match the @SerializedName keys of the dimension fields, so callers pass
        // the same strings the JSON uses. A key outside these ten throws, and a null key makes the
        // String switch throw NullPointerException.
        int size;
        switch (key) {
            case "book_width":
                size = bookWidth;
                break;
            case "book_height":
                size = bookHeight;
                break;
            case "content_width":
                size = contentWidth;
                break;
            case "content_height":
                size = contentHeight;
                break;
            case "content_padding_left":
                size = contentPaddingLeft;
                break;
            case "content_padding_top":
                size = contentPaddingTop;
                break;
            case "bleed_top":
                size = bleedTop;
                break;
            case "bleed_bottom":
                size = bleedBottom;
                break;
            case "bleed_left":
                size = bleedLeft;
                break;
            case "bleed_right":
                size = bleedRight;
                break;
            default:
                throw new IllegalArgumentException("unknown size " + key);
        }
        // The cast truncates the product toward zero, so a bookWidth of 1000 with a scale of
        // 0.3333 gives 333, not 333.3. The scale is read fresh on every call, so a changed
        // BookModelCache scale changes later results without touching this model.
        return (int) (size * BookModelCache.getInstance().getBookScale());
    }

}
