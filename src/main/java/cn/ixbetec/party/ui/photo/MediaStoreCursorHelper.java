package cn.ixbetec.party.ui.photo;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images;

/**
 * Reads the device's photos from the media store: the table, the columns the picker queries, and
 * one cursor row turned into an ImgObj.
 */
public class MediaStoreCursorHelper {

    public static final Uri MEDIA_STORE_CONTENT_URI = Images.Media.EXTERNAL_CONTENT_URI;

    public static final String[] PHOTOS_PROJECTION = {Images.Media._ID, Images.Media.DATE_ADDED,
            Images.Media.BUCKET_ID, Images.Media.BUCKET_DISPLAY_NAME, Images.Media.ORIENTATION,
            Images.Media.WIDTH, Images.Media.HEIGHT};

    /**
     * The photo of the cursor's current row, its uri built from contentUri and the row id. Null
     * when the cursor has no row there.
     */
    public static ImgObj photosCursorToSelection(Uri contentUri, Cursor cursor) {
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return null;
        }
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media._ID));
        ImgObj imgObj = ImgObj.getSelection(ContentUris.withAppendedId(contentUri, id));
        imgObj.setSelected(false);
        imgObj.setImage_orientation(getInt(cursor, Images.Media.ORIENTATION));
        imgObj.setImage_width(getInt(cursor, Images.Media.WIDTH));
        imgObj.setImage_height(getInt(cursor, Images.Media.HEIGHT));
        return imgObj;
    }

    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }
}
