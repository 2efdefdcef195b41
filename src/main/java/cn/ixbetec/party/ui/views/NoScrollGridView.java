/*
 * A GridView that, when its height is wrap_content, measures tall enough to show every row at
 * once, so it can sit inside a scrolling parent.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * desc: NoScrollGridView
 * 使gridview不滑动，显示全部
 */

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //硬编码实现GridView的高度
        int layoutHeight = getLayoutParams().height;
        int measureHeight = heightMeasureSpec;
        if (layoutHeight == LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, and with
            // AT_MOST the grid grows to the full height of its rows.
            measureHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, measureHeight);
    }

}
