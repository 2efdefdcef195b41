/*
 * Binds the cover, mask and paper-name views of a TemplateHolder by id when bind runs, and nulls
 * the same three fields when unbind runs.
 */
package cn.ixbetec.party.ui.notebook.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class CoverTemplatesAdapter$TemplateHolder$$ViewBinder<T extends CoverTemplatesAdapter.TemplateHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // iv_cover and iv_mask are looked up as required views, so binding fails on a layout that
        // lacks either one.
        target.ivCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'"), R.id.iv_cover, "field 'ivCover'");
        target.ivMask = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_mask, "field 'ivMask'"), R.id.iv_mask, "field 'ivMask'");
        // tv_paper_name is looked up as optional and is left null when the layout has no such
        // view.
        target.tvPaperName = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.tv_paper_name, null), R.id.tv_paper_name, "field 'tvPaperName'");
    }

    @Override
    public void unbind(T target) {
        target.ivCover = null;
        target.ivMask = null;
        target.tvPaperName = null;
    }

}
