/*
 * Pairs a colour's display name with its colour string, bound by Gson from color_name and color.
 * The colour string is stored as sent and never parsed here.
 */
package cn.ixbetec.open.api.bean.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CoverColor implements Serializable {

    @SerializedName("color_name")
    private String colorName;
    @SerializedName("color")
    private String color;

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
