/*
 * Converts a density-independent length to whole pixels using the display metrics of the given
 * resources, dropping any fraction.
 */
package cn.ixbetec.cache;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimenUtil {

    public static int dp2px(Resources resources, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
