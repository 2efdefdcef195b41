/*
 * Holds one page element as Gson reads it from the service's JSON and builds an Android view for
 * it. Coordinates and sizes are in book units: getScaledSize multiplies them by the shared scale
 * in BookModelCache. getView uses those pixel values to build a FrameLayout child, either a Fresco
 * SimpleDraweeView or a TextView chosen by element_type. The same JSON form carries the object
 * through a Parcel, so a Parcel round trip keeps exactly the fields Gson maps.
 */
package cn.ixbetec.open.api.bean.obj;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.model.BookModelCache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One element of a page: an image (type 1) or a text (type 2), placed in book units. Parcels as its JSON.
 */
public class TFOBookElementModel implements Serializable, Parcelable {

    @SerializedName("element_id")
    private long elementId;
    @SerializedName("element_parent_id")
    private long elementParentId;
    @SerializedName("element_index")
    private int elementIndex;
    @SerializedName("element_type")
    private int elementType;
    @SerializedName("element_flag")
    private int elementFlag;
    /**
     * For an image element, the source handed to the image transformer; for any other element, the
     * text shown.
     */
    @SerializedName("element_content")
    private String elementContent;
    @SerializedName("element_depth")
    private int elementDepth;
    @SerializedName("element_assist")
    private int elementAssist;
    /**
     * getView applies it only when it starts with #, through Color.parseColor. A value such as
     * #FF0000 or #80FF0000 works, a # value of any other length makes parseColor throw, and
     * anything else is ignored.
     */
    @SerializedName("element_background")
    private String elementBackground;
    @SerializedName("element_mask_image")
    private String elementMaskImage;
    @SerializedName("element_front_mask_image")
    private String elementFrontMaskImage;
    @SerializedName("element_exceed_alpha")
    private float elementExceedAlpha;
    /**
     * Left, top, width and height are in book units and unscaled; getScaledSize turns them into
     * pixels.
     */
    @SerializedName("element_left")
    private float elementLeft;
    @SerializedName("element_top")
    private float elementTop;
    @SerializedName("element_width")
    private float elementWidth;
    @SerializedName("element_height")
    private float elementHeight;
    /**
     * Degrees, passed as is to View.setRotation, which by default turns the view around its
     * centre.
     */
    @SerializedName("element_rotation")
    private float elementRotation;
    /**
     * The four content margins are in book units. getContentWidth subtracts left and right, and
     * getView uses all four, scaled, as text padding.
     */
    @SerializedName("element_content_top")
    private float elementContentTop;
    @SerializedName("element_content_left")
    private float elementContentLeft;
    @SerializedName("element_content_right")
    private float elementContentRight;
    @SerializedName("element_content_bottom")
    private float elementContentBottom;
    @SerializedName("is_right")
    private boolean right;
    /**
     * Either expand object may be null. getView reads only the text one, and only for a non-image
     * element.
     */
    @SerializedName("image_content_expand")
    private TFOBookImageModel imageContentExpand;
    @SerializedName("text_content_expand")
    private TFOBookTextModel textContentExpand;

    public long getElementId() {
        return elementId;
    }

    public void setElementId(long elementId) {
        this.elementId = elementId;
    }

    public long getElementParentId() {
        return elementParentId;
    }

    public void setElementParentId(long elementParentId) {
        this.elementParentId = elementParentId;
    }

    public int getElementIndex() {
        return elementIndex;
    }

    public void setElementIndex(int elementIndex) {
        this.elementIndex = elementIndex;
    }

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public int getElementFlag() {
        return elementFlag;
    }

    public void setElementFlag(int elementFlag) {
        this.elementFlag = elementFlag;
    }

    public String getElementContent() {
        return elementContent;
    }

    public void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }

    public int getElementDepth() {
        return elementDepth;
    }

    public void setElementDepth(int elementDepth) {
        this.elementDepth = elementDepth;
    }

    public int getElementAssist() {
        return elementAssist;
    }

    public void setElementAssist(int elementAssist) {
        this.elementAssist = elementAssist;
    }

    public String getElementBackground() {
        return elementBackground;
    }

    public void setElementBackground(String elementBackground) {
        this.elementBackground = elementBackground;
    }

    public String getElementMaskImage() {
        return elementMaskImage;
    }

    public void setElementMaskImage(String elementMaskImage) {
        this.elementMaskImage = elementMaskImage;
    }

    public String getElementFrontMaskImage() {
        return elementFrontMaskImage;
    }

    public void setElementFrontMaskImage(String elementFrontMaskImage) {
        this.elementFrontMaskImage = elementFrontMaskImage;
    }

    public float getElementExceedAlpha() {
        return elementExceedAlpha;
    }

    public void setElementExceedAlpha(float elementExceedAlpha) {
        this.elementExceedAlpha = elementExceedAlpha;
    }

    public float getElementLeft() {
        return elementLeft;
    }

    public void setElementLeft(float elementLeft) {
        this.elementLeft = elementLeft;
    }

    public float getElementTop() {
        return elementTop;
    }

    public void setElementTop(float elementTop) {
        this.elementTop = elementTop;
    }

    public float getElementWidth() {
        return elementWidth;
    }

    public void setElementWidth(float elementWidth) {
        this.elementWidth = elementWidth;
    }

    public float getElementHeight() {
        return elementHeight;
    }

    public void setElementHeight(float elementHeight) {
        this.elementHeight = elementHeight;
    }

    public float getElementRotation() {
        return elementRotation;
    }

    public void setElementRotation(float elementRotation) {
        this.elementRotation = elementRotation;
    }

    public float getElementContentTop() {
        return elementContentTop;
    }

    public void setElementContentTop(float elementContentTop) {
        this.elementContentTop = elementContentTop;
    }

    public float getElementContentLeft() {
        return elementContentLeft;
    }

    public void setElementContentLeft(float elementContentLeft) {
        this.elementContentLeft = elementContentLeft;
    }

    public float getElementContentRight() {
        return elementContentRight;
    }

    public void setElementContentRight(float elementContentRight) {
        this.elementContentRight = elementContentRight;
    }

    public float getElementContentBottom() {
        return elementContentBottom;
    }

    public void setElementContentBottom(float elementContentBottom) {
        this.elementContentBottom = elementContentBottom;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public TFOBookImageModel getImageContentExpand() {
        return imageContentExpand;
    }

    public void setImageContentExpand(TFOBookImageModel imageContentExpand) {
        this.imageContentExpand = imageContentExpand;
    }

    public TFOBookTextModel getTextContentExpand() {
        return textContentExpand;
    }

    public void setTextContentExpand(TFOBookTextModel textContentExpand) {
        this.textContentExpand = textContentExpand;
    }

    /**
     * Sent as 0 or 1. isDeleted treats only 1 as deleted, so any other number from the service
     * reads as not deleted.
     */
    @SerializedName("element_deleted")
    private int elementDeleted;

    public int getElementDeleted() {
        return elementDeleted;
    }

    public boolean isDeleted() {
        return elementDeleted == 1;
    }

    public void setElementDeleted(boolean deleted) {
        this.elementDeleted = deleted ? 1 : 0;
    }

    /**
     * The width left for the content inside the element's content margins.
     */
    public float getContentWidth() {
        // Not clamped: margins wider than the element give a negative result. Example: width 200
        // with left 10 and right 15 gives 175.
        return elementWidth - elementContentLeft - elementContentRight;
    }

    /**
     * A place of the element by its JSON key, times the current view scale of BookModelCache.
     */
    public int getScaledSize(String key) {
        // Keys match the @SerializedName strings of the four placement fields; any other key, the
        // content margins included, throws.
        float size;
        switch (key) {
            case "element_width":
                size = elementWidth;
                break;
            case "element_height":
                size = elementHeight;
                break;
            case "element_left":
                size = elementLeft;
                break;
            case "element_top":
                size = elementTop;
                break;
            default:
                throw new IllegalArgumentException("unknown size " + key);
        }
        // The cast truncates toward zero. Example: width 300 at scale 1.5 gives 450, and 100.7 at
        // scale 1 gives 100.
        return (int) (size * BookModelCache.getInstance().getBookScale());
    }

    /**
     * The element drawn at its place on the page: an image view for an image element, a text
     * view for any other.
     */
    public View getView(Context context) {
        // The same shared scale that getScaledSize applies, used here for padding and font size so
        // that all of the view's pixel values agree.
        float scale = BookModelCache.getInstance().getBookScale();
        // Width, height and margins are truncated separately, so the view can end a pixel short of
        // the scaled edge. Example: left 10.5 and width 20.5 at scale 1 give 10 and 20, ending at
        // 30 rather than 31.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getScaledSize("element_width"),
                getScaledSize("element_height"));
        params.leftMargin = getScaledSize("element_left");
        params.topMargin = getScaledSize("element_top");
        View view;
        if (elementType == 1) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            // The transformer receives the target pixel width, kept at 1 or more so that a
            // zero-width element still passes a positive size.
            imageView.setImageURI(TFOpen.getInstance().getConfig().getImageTransformerInterceptor()
                    .getFormattedImageUri(elementContent, Math.max(1, params.width)));
            view = imageView;
        } else {
            TextView textView = new TextView(context);
            textView.setText(elementContent);
            // With the content margins as padding at the same scale, the text area is about
            // getContentWidth times the scale wide.
            textView.setPadding((int) (elementContentLeft * scale), (int) (elementContentTop * scale),
                    (int) (elementContentRight * scale), (int) (elementContentBottom * scale));
            if (textContentExpand != null) {
                // The font size is taken in book units, scaled, and set in raw pixels; a size of 0
                // or less keeps the TextView default.
                if (textContentExpand.getFontSize() > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textContentExpand.getFontSize() * scale);
                }
                if (!TextUtils.isEmpty(textContentExpand.getFontColor())) {
                    // The color string must be one Color.parseColor accepts; a null or empty color
                    // keeps the default text color.
                    textView.setTextColor(Color.parseColor(textContentExpand.getFontColor()));
                }
            }
            view = textView;
        }
        if (!TextUtils.isEmpty(elementBackground) && elementBackground.startsWith("#")) {
            view.setBackgroundColor(Color.parseColor(elementBackground));
        }
        view.setRotation(elementRotation);
        // leftMargin and topMargin place the view when its parent is a FrameLayout.
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes into the parcel as one JSON string, and flags are not used.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TFOBookElementModel> CREATOR = new Creator<TFOBookElementModel>() {
        @Override
        public TFOBookElementModel createFromParcel(Parcel source) {
            // Reads back the single string that writeToParcel wrote; Gson rebuilds the nested
            // image and text models from it.
            return new Gson().fromJson(source.readString(), TFOBookElementModel.class);
        }

        @Override
        public TFOBookElementModel[] newArray(int size) {
            return new TFOBookElementModel[size];
        }
    };

}
