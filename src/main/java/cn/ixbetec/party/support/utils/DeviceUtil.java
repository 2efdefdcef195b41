/*
 * Converts dp to pixels and reads the width, in pixels, of an activity's display.
 */
package cn.ixbetec.party.support.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DeviceUtil {

    public static int dpToPx(Resources resources, float dp) {
        // The cast truncates toward zero: 10.5 dp at density 1.5 is 15.75 px and becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the passed object with the default display's size.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
