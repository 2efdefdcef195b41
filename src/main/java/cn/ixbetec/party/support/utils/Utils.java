/*
 * Small static helpers around Android services: the app label, HTML stripping, camera detection,
 * finding or adding an image in the media store, asking the scanner to index a JPEG, and
 * formatting study seconds.
 */
package cn.ixbetec.party.support.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;

import java.io.File;

public class Utils {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    /**
     * The text of an HTML fragment without its tags ("" for null).
     */
    public static String html2Text(String html) {
        if (html == null) {
            return "";
        }
        // trim drops the leading and trailing whitespace and newlines that block tags such as
        // paragraphs leave behind.
        return Html.fromHtml(html).toString().trim();
    }

    public static boolean hasCamera(Context context) {
        // FEATURE_CAMERA_ANY counts a front, back or external camera.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * The media store content Uri of an image file, inserting the file when it is not listed yet.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // The file is matched by its exact absolute path in the DATA column.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Only a file that exists is inserted; a missing file yields null, and insert itself may
        // also return null.
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    public static void scanMediaJpegFile(Context context, File file, MediaScannerConnection.OnScanCompletedListener listener) {
        // The MIME type is always passed as image/jpeg, whatever the file holds.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, listener);
    }

    /**
     * A study time in seconds as hours and minutes.
     */
    public static String getStudyDuration(long seconds) {
        // Example: 3725 seconds gives 1 hour with 125 seconds left, so 2 minutes and "1小时2分钟";
        // leftover seconds are dropped, so 59 gives "0分钟".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }
}
