/*
 * Shows each layout's thumbnail with a number.
 */
package cn.ixbetec.open.ui.adapter;

import android.content.Context;

import cn.ixbetec.open.api.bean.response.SimplePageTemplate;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Page layouts for the current pages.
 */
public class LayoutAdapter extends BaseRecyclerAdapter<SimplePageTemplate> {

    public LayoutAdapter(Context context, List<SimplePageTemplate> list) {
        super(context, list);
    }

    @Override
    protected void bindItem(ViewHolder holder, SimplePageTemplate item) {
        holder.ivItem.setImageURI(item.getThumbnail());
        // The number is the item's list position plus one, so the first layout reads 1.
        holder.tvItem.setText(String.valueOf(list.indexOf(item) + 1));
    }
}
