/*
 * Loads a URL string or a Uri into an ImageView through Glide, showing one default drawable while
 * loading and after a failure.
 */
package cn.ixbetec.party.support.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.ixbetec.party.R;

public class GlideUtil {

    public static void displayImage(String url, ImageView imageView) {
        // dontAnimate turns off Glide's fade-in for URLs only; the Uri overload keeps the default
        // animation.
        Glide.with(imageView.getContext())
                .load(url)
                .dontAnimate()
                .placeholder(R.drawable.bg_default_holder_img)
                .error(R.drawable.bg_default_holder_img)
                .into(imageView);
    }

    public static void displayImage(Uri uri, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(uri)
                .placeholder(R.drawable.bg_default_holder_img)
                .error(R.drawable.bg_default_holder_img)
                .into(imageView);
    }
}
