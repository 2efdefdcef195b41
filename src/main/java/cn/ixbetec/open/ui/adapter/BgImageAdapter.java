/*
 * Binds background thumbnails into the base adapter's rows and marks the background shown by the
 * focused page or its spread partners. setSelectModel compares each page's image with both images
 * of each background, then redraws all rows.
 */
package cn.ixbetec.open.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.managers.interfaces.ISelectModel;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Page background images; the one the pages already have is marked.
 */
public class BgImageAdapter extends BaseRecyclerAdapter<TFBookBackgroundModel> implements ISelectModel {

    public BgImageAdapter(Context context, List<TFBookBackgroundModel> list) {
        super(context, list);
    }

    @Override
    protected void bindItem(ViewHolder holder, TFBookBackgroundModel item) {
        holder.ivItem.setImageURI(item.getBackgroundThumbnail());
    }

    /**
     * Marks the background whose image one of the given pages shows.
     */
    @Override
    public void setSelectModel(TFOBookContentModel model, TFOBookContentModel... spread) {
        // Starts at -1 so no row is marked when nothing matches; every background is checked, so
        // when several match the last wins. Example: backgrounds X, Y with the page image equal to
        // Y's right image give position 1.
        selectedPosition = -1;
        for (int i = 0; i < getItemCount(); i++) {
            TFBookBackgroundModel background = list.get(i);
            if (shows(model, background)) {
                selectedPosition = i;
            }
            for (TFOBookContentModel page : spread) {
                if (shows(page, background)) {
                    selectedPosition = i;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null page or an empty page image never matches.
     */
    private boolean shows(TFOBookContentModel page, TFBookBackgroundModel background) {
        return page != null && !TextUtils.isEmpty(page.getPageImage())
                && (page.getPageImage().equals(background.getBackgroundLeft())
                || page.getPageImage().equals(background.getBackgroundRight()));
    }
}
