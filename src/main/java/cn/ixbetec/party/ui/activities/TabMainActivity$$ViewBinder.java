/*
 * Connects TabMainActivity's view fields to its inflated layout: bind looks up each id through the
 * Finder and casts the view into the matching field, and unbind clears those same fields.
 * findRequiredView fails with a message naming the field when an id is missing, so the layout must
 * already be set on the source before bind runs. The four tab TextViews go into the menuNavs array
 * in tab1 to tab4 order, and every field is null before bind and again after unbind.
 */
package cn.ixbetec.party.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class TabMainActivity$$ViewBinder<T extends TabMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused for every lookup; each found view is cast and stored at
        // once, so it only ever holds the latest lookup.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_study, "field 'tvStudy'");
        target.tvStudy = finder.castView(view, R.id.tv_study, "field 'tvStudy'");
        view = (View) finder.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend'");
        target.tvRecommend = finder.castView(view, R.id.tv_recommend, "field 'tvRecommend'");
        view = (View) finder.findRequiredView(source, R.id.tv_mine, "field 'tvMine'");
        target.tvMine = finder.castView(view, R.id.tv_mine, "field 'tvMine'");
        view = (View) finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
        target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
        view = (View) finder.findRequiredView(source, R.id.fl_toorbar, "field 'flToorbar'");
        target.flToorbar = finder.castView(view, R.id.fl_toorbar, "field 'flToorbar'");
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'");
        target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
        view = (View) finder.findRequiredView(source, R.id.iv_guide, "field 'ivGuide'");
        target.ivGuide = finder.castView(view, R.id.iv_guide, "field 'ivGuide'");
        // The lookup order fixes the array indices the activity relies on, for example menuNavs[0]
        // being clicked in onCreate to open the first tab; reordering these lookups changes which
        // tab opens at start.
        target.menuNavs = ButterKnife.Finder.arrayOf(((TextView) finder.findRequiredView(source,
                        R.id.tab1, "field 'menuNavs'")), ((TextView) finder.findRequiredView(source,
                        R.id.tab2, "field 'menuNavs'")), ((TextView) finder.findRequiredView(source,
                        R.id.tab3, "field 'menuNavs'")), ((TextView) finder.findRequiredView
                        (source, R.id.tab4, "field 'menuNavs'")));
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected once nothing else holds them; any
        // field read after this is null.
        target.tvStudy = null;
        target.tvRecommend = null;
        target.tvMine = null;
        target.ivMenu = null;
        target.flToorbar = null;
        target.container = null;
        target.toolbar = null;
        target.tvTitle = null;
        target.ivSetting = null;
        target.ivGuide = null;
        target.menuNavs = null;
    }
}
