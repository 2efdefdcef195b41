/*
 * Fills the fourteen view fields of a NewHomeAdapter.ViewHolder from the grid layout, and clears
 * them again. bind resolves each id under source with the ButterKnife Finder and casts it to
 * TextView, LinearLayout or RatioImageView, and unbind nulls the same fields. The adapter's grid
 * code reads these fields, so every id must exist in the inflated layout before any data is bound.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

import com.github.rayboot.widget.ratioview.RatioImageView;

/**
 * Typed on T so it can bind any subclass of NewHomeAdapter.ViewHolder while still assigning that
 * holder's package-visible fields directly.
 */
public class NewHomeAdapter$ViewHolder$$ViewBinder<T extends NewHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * The Finder throws if an id is missing or has the wrong view type, and names the field from
     * the quoted string. A layout lacking any of these ids therefore fails while the holder is
     * being built, rather than leaving a null field to surface later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        View view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");

        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");


        view = (View) finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");

        target.tvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'tvMore'");


        view = (View) finder.findRequiredView(source, R.id.iv_content_img1, "field 'ivContentImg1'");

        target.ivContentImg1 = (RatioImageView) finder.castView(view, R.id.iv_content_img1, "field 'ivContentImg1'");


        view = (View) finder.findRequiredView(source, R.id.tv_content1, "field 'tvContent1'");

        target.tvContent1 = (TextView) finder.castView(view, R.id.tv_content1, "field 'tvContent1'");


        view = (View) finder.findRequiredView(source, R.id.ll_grid1, "field 'llGrid1'");

        target.llGrid1 = (LinearLayout) finder.castView(view, R.id.ll_grid1, "field 'llGrid1'");


        view = (View) finder.findRequiredView(source, R.id.iv_content_img2, "field 'ivContentImg2'");

        target.ivContentImg2 = (RatioImageView) finder.castView(view, R.id.iv_content_img2, "field 'ivContentImg2'");


        view = (View) finder.findRequiredView(source, R.id.tv_content2, "field 'tvContent2'");

        target.tvContent2 = (TextView) finder.castView(view, R.id.tv_content2, "field 'tvContent2'");


        view = (View) finder.findRequiredView(source, R.id.ll_grid2, "field 'llGrid2'");

        target.llGrid2 = (LinearLayout) finder.castView(view, R.id.ll_grid2, "field 'llGrid2'");


        view = (View) finder.findRequiredView(source, R.id.iv_content_img3, "field 'ivContentImg3'");

        target.ivContentImg3 = (RatioImageView) finder.castView(view, R.id.iv_content_img3, "field 'ivContentImg3'");


        view = (View) finder.findRequiredView(source, R.id.tv_content3, "field 'tvContent3'");

        target.tvContent3 = (TextView) finder.castView(view, R.id.tv_content3, "field 'tvContent3'");


        view = (View) finder.findRequiredView(source, R.id.ll_grid3, "field 'llGrid3'");

        target.llGrid3 = (LinearLayout) finder.castView(view, R.id.ll_grid3, "field 'llGrid3'");


        // The unnumbered set (ivContentImg, tvContent, llRoot) is the cell the adapter fills with
        // the first child. The numbered sets 1 to 3 take the second to fourth children.
        view = (View) finder.findRequiredView(source, R.id.iv_content_img, "field 'ivContentImg'");

        target.ivContentImg = (RatioImageView) finder.castView(view, R.id.iv_content_img, "field 'ivContentImg'");


        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");

        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");


        view = (View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");

        target.llRoot = (LinearLayout) finder.castView(view, R.id.ll_root, "field 'llRoot'");
    }

    /**
     * Sets all fourteen fields to null, one for one with bind. Any field added to bind needs its
     * matching line here too.
     */
    @Override
    public void unbind(T target) {


        target.tvTitle = null;

        target.tvMore = null;

        target.ivContentImg1 = null;

        target.tvContent1 = null;

        target.llGrid1 = null;

        target.ivContentImg2 = null;

        target.tvContent2 = null;

        target.llGrid2 = null;

        target.ivContentImg3 = null;

        target.tvContent3 = null;

        target.llGrid3 = null;

        target.ivContentImg = null;

        target.tvContent = null;

        target.llRoot = null;
    }
}
