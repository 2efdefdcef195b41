package cn.ixbetec.party.ui.photo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.obj.TFOResourceObj;

import java.io.Serializable;

/**
 * One image: a remote one (image_url, from the server) or a local one picked from the media store
 * (uri). Two ImgObj are equal when they name the same image, so selection lists can use
 * contains/remove.
 */
public class ImgObj implements Parcelable, Serializable {

    private String image_url;
    private int image_width;
    private int image_height;
    private int image_orientation;
    /**
     * The local content uri as text, so the object stays Serializable inside a ContentObj.
     */
    private String uri;
    private boolean selected;

    public ImgObj() {
    }

    /**
     * A picked photo of the media store, e.g. one just taken with the camera.
     */
    public static ImgObj getSelection(Uri uri) {
        ImgObj imgObj = new ImgObj();
        imgObj.setUri(uri);
        imgObj.setSelected(true);
        return imgObj;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public int getImage_orientation() {
        return image_orientation;
    }

    public void setImage_orientation(int image_orientation) {
        this.image_orientation = image_orientation;
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The image as the print SDK's resource of a published item.
     */
    public TFOResourceObj toTFOResourceObj() {
        TFOResourceObj resourceObj = new TFOResourceObj();
        resourceObj.setImageUrl(image_url);
        resourceObj.setImageWidth(image_width);
        resourceObj.setImageHeight(image_height);
        resourceObj.setImageOrientation(image_orientation);
        return resourceObj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImgObj)) return false;
        ImgObj other = (ImgObj) o;
        if (!TextUtils.isEmpty(uri) || !TextUtils.isEmpty(other.uri)) {
            return TextUtils.equals(uri, other.uri);
        }
        return TextUtils.equals(image_url, other.image_url);
    }

    @Override
    public int hashCode() {
        String key = !TextUtils.isEmpty(uri) ? uri : image_url;
        return key == null ? 0 : key.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image_url);
        dest.writeInt(image_width);
        dest.writeInt(image_height);
        dest.writeInt(image_orientation);
        dest.writeString(uri);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    protected ImgObj(Parcel in) {
        image_url = in.readString();
        image_width = in.readInt();
        image_height = in.readInt();
        image_orientation = in.readInt();
        uri = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<ImgObj> CREATOR = new Creator<ImgObj>() {
        @Override
        public ImgObj createFromParcel(Parcel in) {
            return new ImgObj(in);
        }

        @Override
        public ImgObj[] newArray(int size) {
            return new ImgObj[size];
        }
    };
}
