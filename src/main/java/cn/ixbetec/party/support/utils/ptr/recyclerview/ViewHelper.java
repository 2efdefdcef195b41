/*
 * Resets a view's transform, pivot and animator interpolator in one call, so a reused view starts
 * from a neutral state.
 */
package cn.ixbetec.party.support.utils.ptr.recyclerview;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewHelper {
    /**
     * Resets the view's transform properties and its animator's interpolator to their defaults.
     */
    public static void clear(View v) {
        ViewCompat.setAlpha(v, 1);
        ViewCompat.setScaleY(v, 1);
        ViewCompat.setScaleX(v, 1);
        ViewCompat.setTranslationY(v, 0);
        ViewCompat.setTranslationX(v, 0);
        ViewCompat.setRotation(v, 0);
        ViewCompat.setRotationY(v, 0);
        ViewCompat.setRotationX(v, 0);
        // The pivot comes from measured size with integer division, so a 101 px tall view gets
        // pivot 50. An unmeasured view gets pivot 0.
        v.setPivotY(v.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(v, v.getMeasuredWidth() / 2);
        ViewCompat.animate(v).setInterpolator(null);
    }
}
