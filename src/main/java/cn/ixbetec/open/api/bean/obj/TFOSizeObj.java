/*
 * Names one size option with an id and a name, plus its width and height as ints, bound by Gson
 * from JSON keys of the same names. Nothing ties width to height or checks either, and a missing
 * key leaves zero.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TFOSizeObj implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
