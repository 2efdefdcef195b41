/*
 * A ListView that, when its height is wrap_content, measures tall enough to show every row instead
 * of scrolling.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * desc: NoScrollListView
 * 使listview不滚动，显示全部
 */

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int layoutParamsHeight = getLayoutParams().height;
        int measureHeight = heightMeasureSpec;
        if (layoutParamsHeight == LayoutParams.WRAP_CONTENT) {
            // Same as in NoScrollGridView: a large AT_MOST bound lets the list take its full
            // content height.
            measureHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, measureHeight);
    }
}
