/*
 * Builds a small focusable popup with share, delete, edit and recommend actions for one book.
 * showBelowAnchor measures the content and places it just under the anchor, with both right edges
 * aligned. A click on any action closes the popup and reports the clicked view's id, together with
 * the book set through setBook, to the ActionListener.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.BookObj;

/**
 * desc: BookPopupWindow
 */

public class BookPopupWindow extends PopupWindow implements View.OnClickListener {

    private final View contentView;
    /**
     * Reused on each showBelowAnchor() call to receive the anchor's screen position.
     */
    private final int[] location = new int[2];
    public final TextView shareView;
    public final TextView deleteView;
    public final TextView editView;
    public final TextView recommendView;
    private BookObj book;
    private ActionListener listener;

    public BookPopupWindow(Context context) {
        super(context);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // Popups are commonly given a background so that, together with setOutsideTouchable, a
        // touch outside or the back key closes the popup.
        setBackgroundDrawable(new ColorDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_little_popu, null);
        setContentView(contentView);

        shareView = (TextView) contentView.findViewById(R.id.share);
        shareView.setOnClickListener(this);
        deleteView = (TextView) contentView.findViewById(R.id.del);
        deleteView.setOnClickListener(this);
        editView = (TextView) contentView.findViewById(R.id.edit);
        editView.setOnClickListener(this);
        recommendView = (TextView) contentView.findViewById(R.id.recommend);
        recommendView.setOnClickListener(this);
    }

    public void showBelowAnchor(View anchor) {

        // The reused array receives the anchor's top-left corner in screen coordinates.
        anchor.getLocationOnScreen(this.location);
        Rect anchorBounds = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup's width must be measured before it is shown so that its x position can be
        // computed. Example: an anchor at left 500 with width 40 and a popup 120 wide gives x =
        // 500 - (120 - 40) = 420, so the popup's right edge at 540 matches the anchor's.
        int popupWidth = contentView.getMeasuredWidth();

        // 右边与锚点对齐，显示在锚点下方
        showAtLocation(anchor, Gravity.NO_GRAVITY, anchorBounds.left - (popupWidth - anchor.getWidth()), anchorBounds.bottom);
    }

    public void setBook(BookObj book) {
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the listener runs, so a listener that opens another dialog
        // does not have to close this one.
        dismiss();
        if (listener != null) {
            // The book is whatever setBook last stored and is null if setBook was never called.
            listener.onAction(v.getId(), book);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * The id is the clicked view's resource id, one of share, del, edit or recommend.
     */
    public interface ActionListener {
        void onAction(int id, BookObj book);
    }
}
