/*
 * Fills a HomeContentColumnAdapter holder's image, text and root views from the tile layout by id,
 * and fails with the quoted field name if an id is absent. unbind nulls all three, so the holder
 * releases the views.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.view.View;

import cn.ixbetec.party.R;

public class HomeContentColumnAdapter$ViewHolder$$ViewBinder<T extends cn.ixbetec.party.ui.home.adapters.HomeContentColumnAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        // castView types each found view by the field it is assigned to, so an id whose view has
        // the wrong type also fails here.
        view = finder.findRequiredView(source, R.id.iv_content_img, "field 'ivContentImg'");
        target.ivContentImg = finder.castView(view, R.id.iv_content_img, "field 'ivContentImg'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    }

    @Override
    public void unbind(T target) {
        target.ivContentImg = null;
        target.tvContent = null;
        target.llRoot = null;
    }
}
