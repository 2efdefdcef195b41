/*
 * Binds each pendant image into the shared edit-selection item by loading the model's image URL
 * into the picture view. Selection, click handling and item counting come from
 * BaseRecyclerAdapter.
 */
package cn.ixbetec.open.ui.adapter;

import android.content.Context;

import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Pendant images to put on a page.
 */
public class PendantAdapter extends BaseRecyclerAdapter<TFOBookImageModel> {

    public PendantAdapter(Context context, List<TFOBookImageModel> list) {
        super(context, list);
    }

    @Override
    protected void bindItem(ViewHolder holder, TFOBookImageModel item) {
        holder.ivItem.setImageURI(item.getImageUrl());
    }
}
