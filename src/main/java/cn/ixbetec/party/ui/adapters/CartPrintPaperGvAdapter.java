/*
 * Shows a list of paper options as grid cells that display only each option's name, and highlights
 * the one currently selected. The constructor makes the first item the initial selection. getView
 * reuses row views through a tagged ViewHolder, attaches the shared click listener, and tags each
 * cell's root with its item and the kind string "print_paper". setSelectedPaper only stores the
 * new value, so the caller must refresh the grid before the highlight moves.
 */
package cn.ixbetec.party.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.obj.TFOPaperObj;
import cn.ixbetec.party.R;

import com.github.rayboot.widget.ratioview.RatioImageView;

import java.util.List;

public class CartPrintPaperGvAdapter extends ObjectListAdapter<TFOPaperObj> {

    TFOPaperObj selectedPaper;
    private View.OnClickListener clickListener;

    public CartPrintPaperGvAdapter(Context context, List<TFOPaperObj> items, View.OnClickListener clickListener_) {
        super(context, items);
        clickListener = clickListener_;
        // With an empty list, the selection stays null until setSelectedPaper is called.
        if (items.size() > 0) {
            selectedPaper = items.get(0);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_print_cart_property_gv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TFOPaperObj item = items.get(position);
        holder.mTvBookSize.setText(item.getName());
        holder.mIcon.setVisibility(View.GONE);
        holder.mTvBookSizeDetail.setVisibility(View.GONE);
        if (clickListener != null) {
            holder.mLlRoot.setOnClickListener(clickListener);
        }
        // Puts the item and a kind string on the root view, so code handling the click can read
        // back which option of which property was tapped.
        holder.mLlRoot.setTag(R.string.tag_obj, item);
        holder.mLlRoot.setTag(R.string.tag_ex, "print_paper");
        // Selection is set on every call, because a reused cell may still carry the selected state
        // from another position.
        holder.mLlRoot.setSelected(item.getId() == selectedPaper.getId());
        return convertView;
    }

    public void setSelectedPaper(TFOPaperObj tfo) {
        selectedPaper = tfo;
    }

    public TFOPaperObj getSelectedPaper() {
        return selectedPaper;
    }


    static class ViewHolder {
        @Bind(R.id.iv_icon)
        RatioImageView mIcon;
        @Bind(R.id.tv_book_size)
        TextView mTvBookSize;
        @Bind(R.id.tv_book_size_detail)
        TextView mTvBookSizeDetail;
        @Bind(R.id.ll_root)
        LinearLayout mLlRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
