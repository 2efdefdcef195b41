/*
 * Gson binds each entry of TFOContentObj's resource_list to one of these. It uses the same URL,
 * size and orientation keys as TFOBookImageModel but has no rotation, flips or scale. Width and
 * height are stored as sent and never checked, so callers cannot tell a missing size from a zero
 * one.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One image of a published item.
 */
public class TFOResourceObj implements Serializable {

    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("image_width")
    private int imageWidth;
    @SerializedName("image_height")
    private int imageHeight;
    @SerializedName("image_orientation")
    private int imageOrientation;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageOrientation() {
        return imageOrientation;
    }

    public void setImageOrientation(int imageOrientation) {
        this.imageOrientation = imageOrientation;
    }

}
