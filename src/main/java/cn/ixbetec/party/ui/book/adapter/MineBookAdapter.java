/*
 * Shows the user's own books as rows in a RecyclerView and turns row taps into actions. bindData
 * copies each book into a reused ViewHolder, filling text, cover image and tags. The holder's
 * click handler then reads that book to open the edit screen, the print dialog, or a popup menu
 * whose choice goes to the callback set by setMenuCallback. A tap on the cover goes to the
 * callback set by setItemClickCallback instead. The holder's context must be a
 * BaseAppCompatActivity for the print dialog to open.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.interfaces.callbacks.BookActionCallback;
import cn.ixbetec.party.support.interfaces.callbacks.ItemClickCallback;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.support.utils.GlideUtil;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;
import cn.ixbetec.party.ui.book.activities.SelectContentTimeActivity;
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import cn.ixbetec.party.ui.notebook.NotebookActivity;
import cn.ixbetec.party.ui.views.BookPopupWindow;

import com.github.rayboot.widget.ratioview.RatioFrameLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineBookAdapter extends BaseRecyclerAdapter<BookObj> {

    /**
     * Only the holder most recently passed to bindData; it changes on every bind.
     */
    private ViewHolder currentHolder;
    private View.OnClickListener clickListener;
    /**
     * Static, so one callback is shared by every MineBookAdapter and every holder; the last
     * setMenuCallback call on any instance wins.
     */
    private static BookActionCallback menuCallback;
    private ItemClickCallback<BookObj> itemClickCallback;

    public MineBookAdapter(Context context, List<BookObj> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_minebook, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView reuses holders, so every per-book field and text is rewritten here on each
        // bind.
        currentHolder = (ViewHolder) holder;
        BookObj book = getItem(position);
        currentHolder.clickListener = clickListener;
        currentHolder.book = book;
        currentHolder.context = mContext;
        // book type 105 is a notebook
        if (book.getBook_type() == 105) {
            currentHolder.tvEdit.setText("编辑");
        } else {
            currentHolder.tvEdit.setText("编辑内容");
        }
        currentHolder.tvTitle.setText(book.getBook_title());
        currentHolder.tvAuthor.setText(book.getBook_author());
        currentHolder.tvTime.setText(DateUtil.getYear(book.getBook_create_time()));
        // The buttons carry their book as a tag because their listener is set once in the holder
        // constructor and must find the book of whatever row the holder shows now.
        currentHolder.tvPrint.setTag(R.string.tag_obj, book);
        currentHolder.tvEdit.setTag(R.string.tag_obj, book);
        GlideUtil.displayImage(book.getBook_cover(), currentHolder.ivBook);

        // A fresh listener per bind captures this book; itemClickCallback is read at tap time, so
        // a callback set after binding still gets the tap, and a null one makes the tap do
        // nothing.
        currentHolder.flBookCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickCallback != null) {
                    itemClickCallback.clickItem(book);
                }
            }
        });

    }

    @Override
    public int getItemType(int position) {
        // All rows share view type 0, so one layout, item_minebook, is used.
        return 0;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array hands the base adapter no animators for the row.
        return new Animator[0];
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.iv_bookbg)
        ImageView ivBookbg;
        @Bind(R.id.iv_book)
        ImageView ivBook;
        @Bind(R.id.fl_book_cover)
        RatioFrameLayout flBookCover;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_author)
        TextView tvAuthor;
        @Bind(R.id.tv_time)
        TextView tvTime;

        @Bind(R.id.tv_edit)
        TextView tvEdit;
        @Bind(R.id.tv_print)
        TextView tvPrint;
        @Bind(R.id.ll_menu)
        LinearLayout llMenu;

        View.OnClickListener clickListener;

        BookObj book;
        Context context;

        private BookPopupWindow menu;

        ViewHolder(View v) {
            super(v);
            // The fields stay null until bound, so listeners can only be attached after this call.
            ButterKnife.bind(this, v);
            llMenu.setOnClickListener(this);
            tvEdit.setOnClickListener(this);
            tvPrint.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_menu:

                    // Marks the first three children pressed; llMenu needs at least three children
                    // or getChildAt returns null and this throws.
                    llMenu.getChildAt(0).setPressed(true);
                    llMenu.getChildAt(1).setPressed(true);
                    llMenu.getChildAt(2).setPressed(true);

                    // One popup per holder, made on the first menu tap and reused afterwards, so
                    // the book and listener are set again on every tap.
                    if (menu == null) {
                        menu = new BookPopupWindow(context);
                    }
                    menu.setBook(book);
                    menu.setListener((position, book1) -> {
                        dispatchMenuAction(position, book1);
                    });
                    // Entries are hidden and relabelled after the popup is already showing.
                    menu.showBelowAnchor(v);

                    // The edit entry is always hidden. Notebooks also hide the recommend entry.
                    // Other books show it, labelled by status 0 to 3. Any other status keeps
                    // whatever text the reused popup showed last.
                    if (book.getBook_type() == 105) {
                        menu.recommendView.setVisibility(View.GONE);
                        menu.editView.setVisibility(View.GONE);
                    } else {
                        menu.editView.setVisibility(View.GONE);
                        menu.recommendView.setVisibility(View.VISIBLE);
                        if (book.getBook_status() == 0) {
                            menu.recommendView.setText("申请推荐");
                        } else if (book.getBook_status() == 1) {
                            menu.recommendView.setText("审核中");
                        } else if (book.getBook_status() == 2) {
                            menu.recommendView.setText("申请推荐");
                        } else if (book.getBook_status() == 3) {
                            menu.recommendView.setText("取消推荐");
                        }
                    }
                    break;
                case R.id.tv_edit:
                    // Same book as the holder's book field, since bindData sets both; this local
                    // shadows that field inside the switch.
                    BookObj book = (BookObj) v.getTag(R.string.tag_obj);

                    //笔记本调用开笔入口
                    if (book.getBook_type() == 105) {
                        NotebookActivity.startWithRemoteId(context, book.getBook_id() + "");
                    }
                    //一般书本编辑
                    else {
                        SelectContentTimeActivity.startByBook(context, book);
                    }
                    break;
                case R.id.tv_print:
                    BookObj book1 = (BookObj) v.getTag(R.string.tag_obj);
                    String extra = book1.getExtra();
                    // Stays 1 when extra is empty, isn't valid JSON, or lacks has_insert or a
                    // number in it. extra must not be null. Example: {"has_insert":"0"} gives 0.
                    int hasInsert = 1;
                    if (!extra.isEmpty()) {
                        try {
                            JSONObject json_extra = new JSONObject(extra);
                            hasInsert = Integer.valueOf(json_extra.getString("has_insert"));
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // Casts context to BaseAppCompatActivity to reach its support fragment
                    // manager, so the adapter must be built with such an activity; the book id is
                    // passed as text and the dialog tag is empty.
                    PrintParamsDialog.newInstance(String.valueOf(book1.getBook_id()), book1.getBook_type(), book1.getBook_cover(), hasInsert).show(((BaseAppCompatActivity) context).getSupportFragmentManager(), "");
                    break;
            }

        }

        // forwards the holder's own book, not the one handed in by the menu
        final void dispatchMenuAction(int action, BookObj obj) {
            if (menuCallback != null) {
                menuCallback.onAction(action, book);
            }
        }
    }

    /**
     * Writes the static field, so this replaces the callback for every MineBookAdapter, not just
     * this one.
     */
    public void setMenuCallback(BookActionCallback callback) {
        menuCallback = callback;
    }

    public void setItemClickCallback(ItemClickCallback<BookObj> itemClickCallback) {
        // May be called before or after binding, since the cover listener reads this field only
        // when tapped.
        this.itemClickCallback = itemClickCallback;
    }
}
