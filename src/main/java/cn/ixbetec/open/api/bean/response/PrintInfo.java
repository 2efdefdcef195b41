/*
 * Lists the print options a response offers, with one list each for size, colour, paper and
 * binding, filled by Gson from the keys of the same names. A list whose key is missing stays null,
 * while an empty JSON array gives an empty list, so callers check both before reading a first
 * option.
 */
package cn.ixbetec.open.api.bean.response;

import cn.ixbetec.open.api.bean.obj.TFOBindObj;
import cn.ixbetec.open.api.bean.obj.TFOColorObj;
import cn.ixbetec.open.api.bean.obj.TFOPaperObj;
import cn.ixbetec.open.api.bean.obj.TFOSizeObj;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class PrintInfo implements Serializable {

    @SerializedName("size")
    private List<TFOSizeObj> size;
    @SerializedName("color")
    private List<TFOColorObj> color;
    @SerializedName("paper")
    private List<TFOPaperObj> paper;
    @SerializedName("bind")
    private List<TFOBindObj> bind;

    public List<TFOSizeObj> getSize() {
        return size;
    }

    public void setSize(List<TFOSizeObj> size) {
        this.size = size;
    }

    public List<TFOColorObj> getColor() {
        return color;
    }

    public void setColor(List<TFOColorObj> color) {
        this.color = color;
    }

    public List<TFOPaperObj> getPaper() {
        return paper;
    }

    public void setPaper(List<TFOPaperObj> paper) {
        this.paper = paper;
    }

    public List<TFOBindObj> getBind() {
        return bind;
    }

    public void setBind(List<TFOBindObj> bind) {
        this.bind = bind;
    }

}
