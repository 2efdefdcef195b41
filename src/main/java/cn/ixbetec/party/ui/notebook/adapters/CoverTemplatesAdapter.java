/*
 * Shows template thumbnails from a list of TemplateItem in a RecyclerView, with one view type and
 * no item animation. Each bind gives the holder the adapter's current click listener, loads the
 * template thumbnail center-cropped into the cover view through Glide, and shows the mask view
 * only for items flagged selected. A click travels from the holder back to the listener as a
 * layout position, and getSelectedPosition scans the list for the flagged item.
 */
package cn.ixbetec.party.ui.notebook.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class CoverTemplatesAdapter extends BaseRecyclerAdapter<TemplateItem> {

    private ItemClickListener listener;

    public CoverTemplatesAdapter(Context context, List<TemplateItem> list) {
        super(context, list);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return createTemplateHolder(parent, viewType);
    }

    public TemplateHolder createTemplateHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_notebook_cover_template_item,
                parent,
                false);
        return new TemplateHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        // The listener is copied into the holder on every bind, so a listener set later reaches
        // recycled holders the next time they are bound.
        TemplateHolder holder1 = (TemplateHolder) holder;
        holder1.listener = listener;
        TemplateItem item = getItem(position);

        Glide.with(mContext)
                .load(item.template.getThumbnail())
                .centerCrop()
                .into(holder1.ivCover);

        if(item.selected) {
            holder1.ivMask.setVisibility(View.VISIBLE);
        } else {
            holder1.ivMask.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first selected item; when no item is selected it also returns 0,
     * the same result as when the first item is selected.
     */
    public int getSelectedPosition() {
        for(int i=0; i<getListData().size(); i++) {
            TemplateItem item = getItem(i);
            if(item.selected)
                return i;
        }
        return 0;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * Also used by InsertPageAdapter and NotebookPagerAdapter; its listener is whatever the
     * adapter last assigned and may be null, in which case a click does nothing.
     */
    static class TemplateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemClickListener listener;

        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.iv_mask)
        ImageView ivMask;
        @Nullable
        @Bind(R.id.tv_paper_name)
        TextView tvPaperName;

        public TemplateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if(listener != null)
                listener.onItemClick(getLayoutPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
