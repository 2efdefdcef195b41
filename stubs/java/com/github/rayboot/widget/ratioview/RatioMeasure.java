package com.github.rayboot.widget.ratioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import cn.ixbetec.party.R;

/**
 * Part of the small working replacement for the rayboot ratio views (com.github.rayboot.widget.ratioview,
 * not served by the registry): reads {@code datumRatio} (datumAuto, datumWidth, datumHeight),
 * {@code widthRatio} and {@code heightRatio} (res/values/stubs_attrs.xml) and turns the measure specs
 * into ones that keep width:height = widthRatio:heightRatio, measured from the datum side.
 */
final class RatioMeasure {
    static final int DATUM_AUTO = 0;
    static final int DATUM_WIDTH = 1;
    static final int DATUM_HEIGHT = 2;

    int datum = DATUM_AUTO;
    float widthRatio;
    float heightRatio;

    RatioMeasure(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        datum = a.getInt(R.styleable.RatioView_datumRatio, DATUM_AUTO);
        widthRatio = a.getFloat(R.styleable.RatioView_widthRatio, 0f);
        heightRatio = a.getFloat(R.styleable.RatioView_heightRatio, 0f);
        a.recycle();
    }

    /** Returns {widthSpec, heightSpec}, changed only when both ratios are set. */
    int[] specs(int widthSpec, int heightSpec) {
        if (widthRatio <= 0f || heightRatio <= 0f) {
            return new int[]{widthSpec, heightSpec};
        }
        int mode = datum;
        if (mode == DATUM_AUTO) {
            mode = View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY
                    || View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY ? DATUM_WIDTH : DATUM_HEIGHT;
        }
        if (mode == DATUM_WIDTH) {
            int width = View.MeasureSpec.getSize(widthSpec);
            int height = Math.round(width * heightRatio / widthRatio);
            return new int[]{View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)};
        }
        int height = View.MeasureSpec.getSize(heightSpec);
        int width = Math.round(height * widthRatio / heightRatio);
        return new int[]{View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)};
    }

    void setRatio(int datum, float widthRatio, float heightRatio) {
        this.datum = datum;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }
}
