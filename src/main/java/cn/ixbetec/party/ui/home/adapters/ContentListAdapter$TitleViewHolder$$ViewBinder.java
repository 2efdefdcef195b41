/*
 * Fills a TitleViewHolder's tvTitle and tvMore from the title row layout by id, and unbind nulls
 * both so the holder drops its view references.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.view.View;

import cn.ixbetec.party.R;

public class ContentListAdapter$TitleViewHolder$$ViewBinder<T extends cn.ixbetec.party.ui.home.adapters.ContentListAdapter.TitleViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, and
        // castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
        target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvMore = null;
    }
}
