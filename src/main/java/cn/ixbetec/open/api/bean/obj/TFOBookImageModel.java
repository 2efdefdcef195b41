/*
 * Holds one image's placement as Gson reads it from and writes it to JSON, each field bound to a
 * snake_case key by its annotation. A key absent from the JSON leaves its field at the Java
 * default: null for the URL and zero for the numbers. The class only stores values and checks none
 * of them. Being Serializable, it can travel whole between components.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TFOBookImageModel implements Serializable {

    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("image_width")
    private int imageWidth;
    @SerializedName("image_height")
    private int imageHeight;
    @SerializedName("image_orientation")
    private int imageOrientation;
    /**
     * Rotation, orientation and both flips are plain ints, and this class gives their values no
     * meaning, so readers must follow the service's own codes.
     */
    @SerializedName("image_rotation")
    private int imageRotation;
    @SerializedName("image_flip_horizontal")
    private int imageFlipHorizontal;
    @SerializedName("image_flip_vertical")
    private int imageFlipVertical;
    /**
     * Scale is the only float field, so fractional values survive a JSON round trip.
     */
    @SerializedName("image_scale")
    private float imageScale;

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

    public int getImageRotation() {
        return imageRotation;
    }

    public void setImageRotation(int imageRotation) {
        this.imageRotation = imageRotation;
    }

    public int getImageFlipHorizontal() {
        return imageFlipHorizontal;
    }

    public void setImageFlipHorizontal(int imageFlipHorizontal) {
        this.imageFlipHorizontal = imageFlipHorizontal;
    }

    public int getImageFlipVertical() {
        return imageFlipVertical;
    }

    public void setImageFlipVertical(int imageFlipVertical) {
        this.imageFlipVertical = imageFlipVertical;
    }

    public float getImageScale() {
        return imageScale;
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

}
