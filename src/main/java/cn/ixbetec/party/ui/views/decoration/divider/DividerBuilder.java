/*
 * Collects a divider's thickness, its colour and whether the last item gets one, and build returns
 * a Divider item decoration. Before building, applyDefaults fills any value that was not set. The
 * Divider reserves size pixels after each item that hasDivider accepts: at the bottom in a
 * vertical list, or at the right in a horizontal LinearLayoutManager. onDraw then paints a filled
 * rect into that gap, shifted by the child's translation so it moves with item animations.
 */
package cn.ixbetec.party.ui.views.decoration.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixbetec.party.R;

/**
 * Builds the app's list divider: a line of {@code size} pixels in one colour after each row (below it
 * in a vertical list, to its right in a horizontal one). The last row gets none unless
 * {@link #showLastDivider()} is called. Unset values take the defaults: 1 px, colour {@code R.color.stroke}.
 */
public class DividerBuilder {
    private final Context context;
    /**
     * -1 marks the size as unset; applyDefaults replaces any negative value with 1, so an explicit
     * 0 is kept and draws nothing.
     */
    private int     size  = -1;
    /**
     * Boxed so that null can mean unset; build unboxes it only after applyDefaults has filled it.
     */
    private Integer color = null;
    private boolean showLast;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    /** Thickness in pixels. */
    public DividerBuilder size(int size) {
        this.size = size;
        return this;
    }

    /** Same as {@link #size(int)}. */
    public DividerBuilder thickness(int thickness) {
        return size(thickness);
    }

    public DividerBuilder colorResId(int colorResId) {
        // Resolves the resource to a colour int right away with the builder's context, so the
        // Divider holds only the int.
        return color(ContextCompat.getColor(context, colorResId));
    }

    public DividerBuilder colorRes(int colorResId) {
        return colorResId(colorResId);
    }

    public DividerBuilder color(int color) {
        this.color = color;
        return this;
    }

    public DividerBuilder showLastDivider() {
        this.showLast = true;
        return this;
    }

    /** Gives the defaults to the values not set yet. */
    public DividerBuilder applyDefaults() {
        if (size < 0) {
            size = 1;
        }
        if (color == null) {
            // Goes through colorResId, so the default colour is resolved against the same context
            // as an explicit resource.
            colorResId(R.color.stroke);
        }
        return this;
    }

    public DividerBuilder withDefaults() {
        return applyDefaults();
    }

    public RecyclerView.ItemDecoration build() {
        // Applied first because the Integer color is unboxed by the Divider constructor, and it
        // would be null if never set.
        applyDefaults();
        return new Divider(size, color, showLast);
    }

    static class Divider extends RecyclerView.ItemDecoration {
        private final int     size;
        private final boolean showLast;
        private final Paint   paint = new Paint();

        Divider(int size, int color, boolean showLast) {
            this.size = size;
            this.showLast = showLast;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        private boolean horizontal(RecyclerView parent) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // A null or non-linear layout manager counts as vertical, so the divider goes below
            // each item.
            return lm instanceof LinearLayoutManager
                    && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
        }

        private boolean hasDivider(View view, RecyclerView parent) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            // With a null adapter, count is 0, and no view gets a divider unless showLast is set.
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            // With 5 items, positions 0 to 3 get a divider; position 4 gets one only with
            // showLast.
            return showLast || position < count - 1;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (!hasDivider(view, parent)) {
                outRect.set(0, 0, 0, 0);
            } else if (horizontal(parent)) {
                outRect.set(0, 0, size, 0);
            } else {
                outRect.set(0, 0, 0, size);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            boolean horizontal = horizontal(parent);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!hasDivider(child, parent)) {
                    continue;
                }
                // The gap reserved by getItemOffsets starts past the child's margin, so the margin
                // is added before the line is drawn.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Rounded translation is added so the line stays next to an item while it
                // animates.
                int tx = Math.round(child.getTranslationX());
                int ty = Math.round(child.getTranslationY());
                if (horizontal) {
                    int left = child.getRight() + lp.rightMargin + tx;
                    c.drawRect(left, child.getTop() + ty, left + size, child.getBottom() + ty, paint);
                } else {
                    int top = child.getBottom() + lp.bottomMargin + ty;
                    c.drawRect(child.getLeft() + tx, top, child.getRight() + tx, top + size, paint);
                }
            }
        }
    }
}
