/*
 * Lists insertable pages, each wrapped in a SelectableItem, reusing the cover template item layout
 * and CoverTemplatesAdapter.TemplateHolder so that clicks reach a
 * CoverTemplatesAdapter.ItemClickListener. Each bind passes the current listener to the holder,
 * loads the page thumbnail center-cropped through Glide, and toggles the mask view by the item's
 * selected flag.
 */
package cn.ixbetec.party.ui.notebook.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.open.api.bean.response.InsertPageInfo;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class InsertPageAdapter extends BaseRecyclerAdapter<SelectableItem<InsertPageInfo>> {

    private CoverTemplatesAdapter.ItemClickListener listener;

    public InsertPageAdapter(Context context, List<SelectableItem<InsertPageInfo>> list) {
        super(context, list);
    }

    public void setListener(CoverTemplatesAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[0];
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.activity_notebook_cover_template_item, parent, false);
        // bindData casts every holder to CoverTemplatesAdapter.TemplateHolder, so this method must
        // keep creating that type.
        return new CoverTemplatesAdapter.TemplateHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        CoverTemplatesAdapter.TemplateHolder holder1 = (CoverTemplatesAdapter.TemplateHolder) holder;
        // Set on every bind, so setListener takes effect for existing holders once they are bound
        // again.
        holder1.listener = listener;
        SelectableItem<InsertPageInfo> item = getItem(position);
        //使用Glide显示图片
        Glide.with(mContext)
                .load(item.getValue().getThumbnail())
                .centerCrop()
                .into(holder1.ivCover);

        if(item.isSelected()) {
            holder1.ivMask.setVisibility(View.VISIBLE);
        } else {
            holder1.ivMask.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * Returns the first selected index, or 0 when no item is selected, so a result of 0 does not
     * by itself mean the first page is selected.
     */
    public int getSelectedPosition() {
        for(int i=0; i<getListData().size(); i++) {
            if(getItem(i).isSelected())
                return i;
        }
        return 0;
    }
}
