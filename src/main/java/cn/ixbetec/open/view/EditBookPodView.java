/*
 * Adds focus tracking to a book spread, marking whichever page, left or right, was last touched or
 * set. For landscape books, setupPodData also adds a one-page-sized overlay, and each touch-down
 * or setCurrentPageSide call moves it onto the chosen page. Other book models get no overlay, so
 * only the side value is kept. A registered IChangeFocusPageListener hears only touch-driven
 * changes, never calls to setCurrentPageSide.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.managers.interfaces.IChangeFocusPageListener;

public class EditBookPodView extends BookPodView {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    /**
     * Starts on LEFT, which matches the overlay's untranslated position over the left page.
     */
    private int currentPageSide = LEFT;
    /**
     * Distance the overlay shifts to cover the right page; set to one scaled page width for
     * landscape books and left at 0 otherwise.
     */
    int marginLeft = 0;
    View focusView;
    IChangeFocusPageListener changeFocusPageListener;

    public EditBookPodView(Context context) {
        super(context);
    }

    public EditBookPodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupPodData(FragmentManager fragmentManager, boolean isCopyedBook, TFOBookModel bookModel, boolean hasCover) {
        super.setupPodData(fragmentManager, isCopyedBook, bookModel, hasCover);

        setupFocusView();
    }

    private void setupFocusView() {
        // For non-landscape books focusView stays null, and every method that touches it checks
        // for null and skips the overlay.
        if(tfoBookModel.isLandScape()){
            focusView = new View(getContext());
            focusView.setBackgroundResource(R.drawable.shape_focus);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tfoBookModel.getScaledSize("book_width"),
                    tfoBookModel.getScaledSize("book_height"));
            params.gravity = Gravity.CENTER_VERTICAL;
            // Centers a two-page spread in the current width, e.g. width 1000 and page width 400
            // give (1000 - 800) / 2 = 100, so the overlay covers 100..500 and shifting it by 400
            // covers 500..900.
            params.leftMargin =(getWidth() - 2*tfoBookModel.getScaledSize("book_width"))/2 ;
            marginLeft=tfoBookModel.getScaledSize("book_width");
            addView(focusView, params);

            showFocusView(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch picks a side; move and up events pass through unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            int halfWidth = getMeasuredWidth() / 2;
            int pageSide = LEFT;
            // A touch exactly on the midline counts as LEFT.
            if (x > halfWidth) {
                pageSide = RIGHT;
            }
            // The listener fires only when the touched side differs from the stored one, so
            // repeated taps on the same page send no callback.
            if (changeFocusPageListener != null && pageSide != currentPageSide) {
                currentPageSide = x > halfWidth ? RIGHT : LEFT;
                changeFocusPageListener.onChangeFocusPage(currentPageSide);
            }

            // Runs whether or not a listener is set, so the stored side and overlay follow touches
            // even with no listener.
            if (x > halfWidth) {
                currentPageSide = RIGHT;
                if (focusView != null)
                    focusView.setTranslationX(marginLeft);
            } else {
                currentPageSide = LEFT;
                if (focusView != null)
                    focusView.setTranslationX(0);
            }
        }
        // The event is always passed on, so child views still receive the touch after the focus
        // moves.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Values other than LEFT or RIGHT are stored but leave the overlay where it is.
     */
    public void setCurrentPageSide(int currentPageSide){
        this.currentPageSide = currentPageSide;
        if(currentPageSide == RIGHT) {
            if(focusView != null)
                focusView.setTranslationX(marginLeft);
        } else if(currentPageSide == LEFT) {
            if(focusView != null)
                focusView.setTranslationX(0);
        }
    }

    public int getCurrentPageSide() {
        return currentPageSide;
    }

    public void setChangeFocusPageListener(IChangeFocusPageListener changeFocusPageListener) {
        this.changeFocusPageListener = changeFocusPageListener;
    }

    public void showFocusView(boolean isShow){
        if(focusView != null){
            focusView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public boolean focusRight() {
        return currentPageSide == RIGHT;
    }
}
