/*
 * Binds the views of the title-section row into the eight view fields of a
 * NewHomeAdapter.TitleViewHolder, and releases them again. bind looks up each id under source
 * through the ButterKnife Finder, checks the view's type and stores it in its field. unbind sets
 * the same fields back to null, so bind must run first and the holder's views cannot be used after
 * unbind.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class NewHomeAdapter$TitleViewHolder$$ViewBinder<T extends NewHomeAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair of calls finds one required id and then casts it. ButterKnife's Finder throws when
     * the id is absent or the view has another type, and the quoted field name goes into that
     * error. A layout missing any of the eight ids therefore fails here, not later in the
     * adapter's bindData.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {


        View view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");

        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");


        view = (View) finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");

        target.tvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'tvMore'");


        view = (View) finder.findRequiredView(source, R.id.tv_second_title1, "field 'tvSecondTitle1'");

        target.tvSecondTitle1 = (TextView) finder.castView(view, R.id.tv_second_title1, "field 'tvSecondTitle1'");


        view = (View) finder.findRequiredView(source, R.id.rl_1, "field 'rl1'");

        target.rl1 = (RelativeLayout) finder.castView(view, R.id.rl_1, "field 'rl1'");


        view = (View) finder.findRequiredView(source, R.id.tv_second_title2, "field 'tvSecondTitle2'");

        target.tvSecondTitle2 = (TextView) finder.castView(view, R.id.tv_second_title2, "field 'tvSecondTitle2'");


        view = (View) finder.findRequiredView(source, R.id.rl_2, "field 'rl2'");

        target.rl2 = (RelativeLayout) finder.castView(view, R.id.rl_2, "field 'rl2'");


        view = (View) finder.findRequiredView(source, R.id.tv_second_title3, "field 'tvSecondTitle3'");

        target.tvSecondTitle3 = (TextView) finder.castView(view, R.id.tv_second_title3, "field 'tvSecondTitle3'");


        view = (View) finder.findRequiredView(source, R.id.rl_3, "field 'rl3'");

        target.rl3 = (RelativeLayout) finder.castView(view, R.id.rl_3, "field 'rl3'");
    }

    /**
     * Drops every reference that bind set, in the same order, so the holder no longer holds on to
     * its views.
     */
    @Override
    public void unbind(T target) {


        target.tvTitle = null;

        target.tvMore = null;

        target.tvSecondTitle1 = null;

        target.rl1 = null;

        target.tvSecondTitle2 = null;

        target.rl2 = null;

        target.tvSecondTitle3 = null;

        target.rl3 = null;
    }
}
