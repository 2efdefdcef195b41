package cn.ixbetec.party.notebook;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store (authority "media") for the photo picker: images inserted as a camera or
 * a download would, each a row with its file (_data), bucket, date and size. Queries answer the
 * asked columns, a bucket_id selection, newest first; a row's uri answers that row.
 */
public class MediaStoreStandIn extends ContentProvider {

    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.Images.Media._ID, (long) rows.size() + 1);
        rows.add(row);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        long only = uri.getPathSegments().size() > 3 ? ContentUris.parseId(uri) : -1;
        for (int i = rows.size() - 1; i >= 0; i--) {   // newest first
            ContentValues row = rows.get(i);
            boolean inBucket = selection == null || !selection.contains(MediaStore.Images.Media.BUCKET_ID)
                    || args[0].equals(row.getAsString(MediaStore.Images.Media.BUCKET_ID));
            if (inBucket && (only < 0 || only == row.getAsLong(MediaStore.Images.Media._ID))) {
                Object[] values = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    values[c] = row.get(columns[c]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
