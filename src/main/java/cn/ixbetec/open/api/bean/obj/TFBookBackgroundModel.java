/*
 * Gson-mapped entry of the background list returned by DataObservableProvider.getAttachBgList,
 * holding an id and three strings for thumbnail, left and right. It is Serializable, so every
 * field type it holds must be serializable too.
 */
package cn.ixbetec.open.api.bean.obj;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TFBookBackgroundModel implements Serializable {

    /**
     * A key missing from the JSON leaves the id at 0 and the strings null, because Gson keeps the
     * field defaults.
     */
    @SerializedName("background_id")
    private long backgroundId;
    @SerializedName("background_thumbnail")
    private String backgroundThumbnail;
    @SerializedName("background_left")
    private String backgroundLeft;
    @SerializedName("background_right")
    private String backgroundRight;

    public long getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(long backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getBackgroundThumbnail() {
        return backgroundThumbnail;
    }

    public void setBackgroundThumbnail(String backgroundThumbnail) {
        this.backgroundThumbnail = backgroundThumbnail;
    }

    public String getBackgroundLeft() {
        return backgroundLeft;
    }

    public void setBackgroundLeft(String backgroundLeft) {
        this.backgroundLeft = backgroundLeft;
    }

    public String getBackgroundRight() {
        return backgroundRight;
    }

    public void setBackgroundRight(String backgroundRight) {
        this.backgroundRight = backgroundRight;
    }

}
