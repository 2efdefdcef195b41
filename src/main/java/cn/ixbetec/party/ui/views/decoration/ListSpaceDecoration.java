/*
 * Adds gaps between the columns of a grid and paints them in one colour. getItemOffsets shares
 * size pixels between the two facing sides of neighbouring cells, based on each cell's column.
 * onDraw fills each child's left and right insets at the child's own height. A missing or non-grid
 * layout manager counts as one span and gets neither offsets nor drawing. The Builder only passes
 * size and color to the constructor.
 */
package cn.ixbetec.party.ui.views.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The space between the columns of a grid: {@code size} pixels of {@code color} between two cells of a row,
 * shared out so that every column keeps the same width. A list of one column gets no space.
 */
public class ListSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int   size;
    private final Paint paint = new Paint();

    ListSpaceDecoration(int size, int color) {
        this.size = size;
        paint.setColor(color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spans = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // A single-span layout, or a view with no adapter position, reserves nothing.
        if (spans < 2 || position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spans;
        // The column comes from the adapter position, so this assumes every item takes one span.
        // With size 10 and 3 spans, columns 0, 1 and 2 get left/right insets of 0/7, 3/4 and 6/0,
        // so each gap between neighbours totals 10.
        outRect.set(column * size / spans, 0, size - (column + 1) * size / spans, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (spanCount(parent) < 2) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect r = new Rect();
            parent.getDecoratedBoundsWithMargins(child, r);
            // r is the child's bounds grown by its insets and margins, so these two rects fill the
            // space between r and the child on its left and on its right.
            c.drawRect(r.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), r.right, child.getBottom(), paint);
        }
    }

    public static class Builder {
        private int size;
        private int color;

        public Builder(Context context) {
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public RecyclerView.ItemDecoration build() {
            return new ListSpaceDecoration(size, color);
        }
    }
}
