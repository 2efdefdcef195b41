/*
 * Carries a title, its content sections, an id and a richcontent int to be sent as JSON, and
 * crosses Android component boundaries as a Parcelable. Parcelling goes through Gson:
 * writeToParcel stores the whole object as one JSON string, and CREATOR parses that string back.
 * The nested TFOContentObj and TFOResourceObj lists therefore travel with it, and any field Gson
 * can bind survives the round trip.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One published item handed to the print service to lay out as pages. Parcels as its JSON.
 */
public class TFOPublishObj implements Serializable, Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("content_list")
    private List<TFOContentObj> contentList;
    @SerializedName("content_id")
    private String contentId;
    @SerializedName("richcontent")
    private int richcontent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TFOContentObj> getContentList() {
        return contentList;
    }

    public void setContentList(List<TFOContentObj> contentList) {
        this.contentList = contentList;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getRichcontent() {
        return richcontent;
    }

    public void setRichcontent(int richcontent) {
        this.richcontent = richcontent;
    }

    /**
     * Sets only the title and content list; contentId stays null and richcontent 0 unless set
     * afterwards.
     */
    public TFOPublishObj(String title, List<TFOContentObj> contentList) {
        this.title = title;
        this.contentList = contentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh Gson builds the JSON each time. Exactly one string is written, so
        // createFromParcel must read exactly one back.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TFOPublishObj> CREATOR = new Creator<TFOPublishObj>() {
        @Override
        public TFOPublishObj createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), TFOPublishObj.class);
        }

        @Override
        public TFOPublishObj[] newArray(int size) {
            return new TFOPublishObj[size];
        }
    };

}
