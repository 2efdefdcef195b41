/*
 * Carries a text element's font size, colour string and alignment code as Gson maps them from
 * JSON. It keeps them unchecked; a missing key leaves size and alignment at zero and the colour
 * null.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Text style of a text element.
 */
public class TFOBookTextModel implements Serializable {

    @SerializedName("font_size")
    private float fontSize;
    @SerializedName("font_color")
    private String fontColor;
    @SerializedName("text_align")
    private int textAlign;

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

}
