/*
 * Shows the pages of a book as SelectableItem entries, using the pager item layout together with
 * CoverTemplatesAdapter.TemplateHolder. Each bind loads the page image through Glide without
 * cropping, shows the mask view for selected pages, and writes the item title into the paper-name
 * view when the layout has one.
 */
package cn.ixbetec.party.ui.notebook.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class NotebookPagerAdapter extends BaseRecyclerAdapter<SelectableItem<TFOBookContentModel>> {

    private CoverTemplatesAdapter.ItemClickListener listener;

    public NotebookPagerAdapter(Context context, List<SelectableItem<TFOBookContentModel>> list) {
        super(context, list);
    }

    public void setListener(CoverTemplatesAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_notebook_pager_item, parent, false);
        CoverTemplatesAdapter.TemplateHolder holder = new CoverTemplatesAdapter.TemplateHolder(view);
        // The listener is handed over only when a holder is created and is not refreshed in
        // bindData, so setListener must be called before the list creates its holders; holders
        // made earlier keep the listener they got, possibly null.
        holder.listener = listener;
        return holder;
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        SelectableItem<TFOBookContentModel> item = getItem(position);
        CoverTemplatesAdapter.TemplateHolder holder1 = (CoverTemplatesAdapter.TemplateHolder) holder;
        Glide.with(mContext)
                .load(item.getValue().getPageImage())
                .into(holder1.ivCover);

        if(item.isSelected()) {
            holder1.ivMask.setVisibility(View.VISIBLE);
        } else {
            holder1.ivMask.setVisibility(View.GONE);
        }

        // The title defaults to an empty string in SelectableItem, so a page with no title set
        // shows a blank name.
        if(holder1.tvPaperName != null)
            holder1.tvPaperName.setText(item.getTitle());
    }

    /**
     * Falls back to 0 when no page is selected, as the other two adapters do.
     */
    public int getSelectedPosition() {
        for(int i=0; i<getListData().size(); i++) {
            if(getItem(i).isSelected())
                return i;
        }
        return 0;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }
}
