/*
 * Describes one font as Gson reads it from JSON: a numeric id, a display name and a URL string.
 * The class stores them without checks and fetches nothing itself.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TFOFontObj implements Serializable {

    @SerializedName("font_id")
    private int fontId;
    @SerializedName("font_name")
    private String fontName;
    @SerializedName("font_url")
    private String fontUrl;

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

}
