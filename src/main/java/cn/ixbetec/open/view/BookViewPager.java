/*
 * ViewPager whose finger paging can be switched off: while canScroll is false, ACTION_MOVE events
 * are neither intercepted nor handled, so drags don't turn pages, though other events and
 * setCurrentItem still work.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BookViewPager extends ViewPager {
    private boolean canScroll = true;
    public BookViewPager(Context context) {
        super(context);
    }

    public BookViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void canScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false for a move only while scrolling is off; every other event goes through
        // normal ViewPager handling.
        return !(!canScroll && ev.getAction() == MotionEvent.ACTION_MOVE) && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !(!canScroll && ev.getAction() == MotionEvent.ACTION_MOVE) && super.onInterceptTouchEvent(ev);
    }
}
