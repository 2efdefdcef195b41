/*
 * Shows cover templates in the shared selection list, each with its thumbnail and name. The book's
 * width and height, given at construction, set every thumbnail's aspect ratio.
 */
package cn.ixbetec.open.ui.adapter;

import android.content.Context;

import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Cover templates, each thumbnail in the book's proportions.
 */
public class TemplateAdapter extends BaseRecyclerAdapter<TFOSimpleTemplate> {

    private float bookWidth, bookHeight;

    public TemplateAdapter(Context context, List<TFOSimpleTemplate> list, float bookWidth, float bookHeight) {
        super(context, list);
        this.bookWidth = bookWidth;
        this.bookHeight = bookHeight;
    }

    @Override
    protected void bindItem(ViewHolder holder, TFOSimpleTemplate item) {
        // The ratio is width over height, e.g. 210 by 297 gives about 0.707. A zero or negative
        // side skips this step, so there is no division by zero.
        if (bookWidth > 0 && bookHeight > 0) {
            holder.ivItem.setAspectRatio(bookWidth / bookHeight);
        }
        holder.ivItem.setImageURI(item.getThumbnail());
        holder.tvItem.setText(item.getTemplateName());
    }
}
