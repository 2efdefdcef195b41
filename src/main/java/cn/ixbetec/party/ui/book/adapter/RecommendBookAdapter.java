/*
 * Shows recommended books as RecyclerView rows with a cover, title, author, year, a print button
 * and a menu button. bindData loads each book into a reused ViewHolder. The print button builds a
 * print dialog from the book's extra JSON, and the menu button opens a popup with the recommend,
 * edit and delete entries hidden. A cover tap goes to the item callback, and menu choices reach
 * the static menu callback through dispatchMenuAction.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.app.FragmentManager;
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
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import cn.ixbetec.party.ui.views.BookPopupWindow;

import com.github.rayboot.widget.ratioview.RatioFrameLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendBookAdapter extends BaseRecyclerAdapter<BookObj> {

    private ViewHolder currentHolder;
    private View.OnClickListener clickListener;
    private FragmentManager fragmentManager;
    /**
     * Static: shared by all RecommendBookAdapter instances, and replaced for all of them by any
     * setMenuCallback call.
     */
    private static BookActionCallback menuCallback;
    private ItemClickCallback<BookObj> itemClickCallback;

    public RecommendBookAdapter(Context context, List<BookObj> datas, FragmentManager fragmentManager) {
        super(context, datas);
        // Handed to each holder on bind; the print dialog is shown with the activity's support
        // fragment manager instead.
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_recommendbook, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        // Every field is rewritten here because RecyclerView hands back holders that showed other
        // books.
        currentHolder = (ViewHolder) holder;
        BookObj book = getItem(position);
        currentHolder.clickListener = clickListener;
        currentHolder.book = book;
        currentHolder.fragmentManager = fragmentManager;
        currentHolder.context = mContext;

        currentHolder.tvTitle.setText(book.getBook_title());
        currentHolder.tvAuthor.setText(book.getBook_author());
        currentHolder.tvTime.setText(DateUtil.getYear(book.getBook_create_time()));
        GlideUtil.displayImage(book.getBook_cover(), currentHolder.ivBook);
        // The print listener is fixed in the constructor, so it finds the current row's book
        // through this tag.
        currentHolder.tvPrint.setTag(R.string.tag_obj, book);

        // Captures this row's book; a null itemClickCallback at tap time makes the tap do nothing.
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
        // One view type, so every row uses item_recommendbook.
        return 0;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // No animators are given to the base adapter for rows.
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

        @Bind(R.id.tv_print)
        TextView tvPrint;
        @Bind(R.id.ll_menu)
        LinearLayout llMenu;


        FragmentManager fragmentManager;
        View.OnClickListener clickListener;

        BookObj book;
        Context context;

        private BookPopupWindow menu;

        ViewHolder(View v) {
            super(v);
            // Binding fills the view fields, which the listener setup below needs.
            ButterKnife.bind(this, v);
            tvPrint.setOnClickListener(this);
            llMenu.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_menu:
                    // llMenu must have at least three children, or getChildAt returns null and the
                    // call throws.
                    llMenu.getChildAt(0).setPressed(true);
                    llMenu.getChildAt(1).setPressed(true);
                    llMenu.getChildAt(2).setPressed(true);

                    // Created on the first menu tap and reused for the holder's life, so the book
                    // and listener are reapplied each time.
                    if (menu == null) {
                        menu = new BookPopupWindow(context);
                    }
                    menu.setBook(book);
                    menu.setListener((position, book1) -> {
                        dispatchMenuAction(position, book1);
                    });
                    menu.showBelowAnchor(v);

                    // Hidden after the popup is shown; here the popup lists none of the recommend,
                    // edit or delete entries, whatever the book.
                    menu.recommendView.setVisibility(View.GONE);
                    menu.editView.setVisibility(View.GONE);
                    menu.deleteView.setVisibility(View.GONE);
                    break;
                case R.id.tv_print:
                    // Read from the tag, which bindData set to the same book as the holder field.
                    BookObj book = (BookObj) v.getTag(R.string.tag_obj);
                    String extra = book.getExtra();
                    // Stays 1 if extra is empty or the JSON is invalid or lacks has_insert or a
                    // number in it. extra must be non-null.
                    int hasInsert = 1;
                    // Example: {"has_insert":"0"} gives 0, while {"has_insert":"yes"} throws
                    // NumberFormatException and keeps 1.
                    if (!extra.isEmpty()) {
                        try {
                            JSONObject json_extra = new JSONObject(extra);
                            hasInsert = Integer.valueOf(json_extra.getString("has_insert"));
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // context must be a BaseAppCompatActivity or the cast throws; the id goes in
                    // as text and the fragment tag is empty.
                    PrintParamsDialog.newInstance(book.getBook_id()+"", book.getBook_type(), book.getBook_cover(), hasInsert).show(((BaseAppCompatActivity) context).getSupportFragmentManager(), "");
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

    public void setMenuCallback(BookActionCallback callback) {
        // Assigns the static field, affecting every instance of this adapter.
        menuCallback = callback;
    }

    public void setItemClickCallback(ItemClickCallback<BookObj> itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }
}
