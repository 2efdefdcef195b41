/*
 * Static helpers for device storage: measuring and formatting the size of a directory tree,
 * deleting the files under a path, and naming new JPEG files in the public DCIM/Camera folder.
 * getCacheDir reads the Context from AppContextHolder, so setContext must run before it.
 * newPhotoFile chains generateFileName into getCameraFile, which calls getCameraDir and so creates
 * the folder on demand.
 */
package cn.ixbetec.cache;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Random;

/**
 * 缓存工具类
 */
public class CacheFileUtils {

    public static File getCacheDir() {
        return AppContextHolder.getContext().getExternalCacheDir();
    }

    /**
     * Sums file lengths depth-first, recursing into each subdirectory; f must be a directory that
     * can be listed, since listFiles returns null otherwise.
     */
    public static long getDirectorySize(File f) {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    public static String formatSize(long size) {
        // Zero is special-cased to "0K"; other sizes use the largest unit below them, so 1536
        // becomes 1536 / 1024 = 1.5 and formats as "1.5K".
        if (size == 0) {
            return "0K";
        }

        // The pattern keeps one decimal place, so 512 bytes prints as "512.0B".
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";

        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 递归删除文件夹中所有文件
     */
    public static void deleteRecursively(File path) {
        if (path != null && path.exists()) {
            // Only files are deleted; directories, including path itself, are left in place,
            // empty.
            if (path.isDirectory()) {
                for (File child : path.listFiles()) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
            } else {
                path.delete();
            }
        }
    }

    public static File getCameraDir() {
        File externalStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        File mediaStorageDir = new File(externalStorageDir, "Camera");
        if (!mediaStorageDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            mediaStorageDir.mkdirs();
        }
        return mediaStorageDir;
    }

    public static File getCameraFile(String filename) {
        return new File(getCameraDir(), filename);
    }

    public static File newPhotoFile() {
        String filename = generateFileName();
        return getCameraFile(filename);
    }

    private static String generateFileName() {
        // The random 0-255 value is appended straight after the millisecond time with no
        // separator, so two names made in the same millisecond differ only when the random digits
        // do.
        return "TF" + System.currentTimeMillis() +
                new Random().nextInt(256) + ".jpg";
    }

}
