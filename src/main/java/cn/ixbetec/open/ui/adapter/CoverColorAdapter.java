/*
 * Shows each cover colour as a swatch with its name.
 */
package cn.ixbetec.open.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.ui.adapter.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Cover background colours, each shown as a swatch.
 */
public class CoverColorAdapter extends BaseRecyclerAdapter<CoverColor> {

    public CoverColorAdapter(Context context, List<CoverColor> list) {
        super(context, list);
    }

    @Override
    protected void bindItem(ViewHolder holder, CoverColor item) {
        // getColor must be a form Color.parseColor accepts, such as #RRGGBB; any other string
        // throws IllegalArgumentException while the row binds.
        holder.ivItem.setBackgroundColor(Color.parseColor(item.getColor()));
        holder.tvItem.setText(item.getColorName());
    }
}
