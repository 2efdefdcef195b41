/*
 * Writes a drawable resource as a full-quality JPEG under the cache path from R.getCachePath and
 * returns that file's path, or a fixed image URL if any step throws.
 */
package cn.ixbetec.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mob.tools.utils.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 资源缓存
 */
public class ResourceCacheWriter {


    public static String saveIconToCache(Context context, int id) {
        String path = null;
        File file = null;
        try {
            path = R.getCachePath(context, null);
            // The launcher icon always maps to the fixed name icon.jpg, so it is written once and
            // reused; any other id gets a millisecond timestamp name and a new file on each call.
            if (id ==  context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName())) {
                path += "icon.jpg";
            } else {
                path += System.currentTimeMillis() + ".jpg";
            }

            file = new File(path);
            // An existing file is returned as is, without being rewritten.
            if (!file.exists()) {
                file.createNewFile();
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
            System.out.println(path);
        } catch (Exception e) {
            // 写入失败时返回默认网络图片
            // The empty or partial file goes, so a later call writes it again.
            if (file != null) {
                file.delete();
            }
            path = "http://ww1.sinaimg.cn/square/8d1ce310gw1efxkm5subuj20280280sk.jpg";
        }
        return path;
    }

}
