/*
 * A ViewPager whose swiping can be turned on and off with setCanScroll; swiping is off until it is
 * enabled. Only move events are refused, so down and up events still reach the pager and its
 * pages, and pages can still be changed through setCurrentItem.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * desc: NoScrollViewPager
 * ViewPager  控制是否滑动
 */

public class NoScrollViewPager extends ViewPager {

    //是否可以滑动
    private boolean canScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false for a move stops the pager from tracking the drag, so no swipe starts.
        if (!canScroll && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting moves leaves them to the child page, which can then scroll or handle
        // them itself.
        if (!canScroll && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
