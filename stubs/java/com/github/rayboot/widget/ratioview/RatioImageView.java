package com.github.rayboot.widget.ratioview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Small working replacement for the rayboot RatioImageView (com.github.rayboot.widget.ratioview, not served by
 * the registry): a ImageView that keeps the width:height ratio given by the layout attributes
 * {@code datumRatio}, {@code widthRatio}, {@code heightRatio} (res/values/stubs_attrs.xml).
 */
public class RatioImageView extends ImageView {

    private final RatioMeasure ratio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratio = new RatioMeasure(context, attrs);
    }

    /** datum: 0 auto, 1 width, 2 height. */
    public void setRatio(int datum, float widthRatio, float heightRatio) {
        ratio.setRatio(datum, widthRatio, heightRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] specs = ratio.specs(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(specs[0], specs[1]);
    }
}
