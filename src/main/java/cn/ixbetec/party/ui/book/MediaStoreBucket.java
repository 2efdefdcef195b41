/*
 * Holds one media-store folder: its id, display name, item count, cover image Uri and folder path.
 * It travels between Android components as a Parcelable. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, so both must change together. The platform
 * rebuilds single instances and arrays through CREATOR.
 */
package cn.ixbetec.party.ui.book;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaStoreBucket implements Parcelable {
    private final String bucketId;
    private final String displayName;
    private       int    count = 0;
    private       Uri    coverUri;   //最新照片的url
    private       String path;    //文件夹路径

    protected MediaStoreBucket(Parcel in) {
        bucketId = in.readString();
        displayName = in.readString();
        count = in.readInt();
        // Uri is itself Parcelable, so it is read with its own class loader; a null cover written
        // by writeParcelable comes back as null.
        coverUri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
    }


    @Override
    public String toString() {
        // Returns only the folder name, so anything that prints the bucket shows that name.
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucketId);
        dest.writeString(displayName);
        dest.writeInt(count);
        dest.writeParcelable(coverUri, flags);
        dest.writeString(path);
    }

    public static final Parcelable.Creator<MediaStoreBucket> CREATOR = new Parcelable.Creator<MediaStoreBucket>() {
        @Override
        public MediaStoreBucket createFromParcel(Parcel in) {
            return new MediaStoreBucket(in);
        }

        @Override
        public MediaStoreBucket[] newArray(int size) {
            return new MediaStoreBucket[size];
        }
    };
}
