/*
 * Looks up each view that WebViewActivity binds by resource id and assigns it to the matching
 * field, then clears those fields again on unbind. bind must run after the activity's layout has
 * been set, because every lookup is required; unbind nulls the same fourteen fields so the
 * activity keeps no view references afterwards.
 */
package cn.ixbetec.party.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair first finds the view under source by its id, then casts it to the field's declared
     * type. The quoted field name is used only in the error ButterKnife raises when the id is
     * missing from the layout or the view has the wrong type. A layout change that drops one of
     * these ids therefore fails here, at bind time, rather than later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.root, "field 'llRoot'");
        target.llRoot = finder.castView(view, R.id.root, "field 'llRoot'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.fl_bg_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.fl_bg_empty, "field 'llEmpty'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
        target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
        view = finder.findRequiredView(source, R.id.tv_play, "field 'tvPlay'");
        target.tvPlay = finder.castView(view, R.id.tv_play, "field 'tvPlay'");
        view = finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
        target.tvCollection = finder.castView(view, R.id.tv_collection, "field 'tvCollection'");
        view = finder.findRequiredView(source, R.id.rl_menu, "field 'rlMenu'");
        target.rlMenu = finder.castView(view, R.id.rl_menu, "field 'rlMenu'");
        view = finder.findRequiredView(source, R.id.ll_foot_bar, "field 'llFooter'");
        target.llFooter = finder.castView(view, R.id.ll_foot_bar, "field 'llFooter'");
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
        target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
        view = finder.findRequiredView(source, R.id.timer, "field 'timer'");
        target.timer = finder.castView(view, R.id.timer, "field 'timer'");
        view = finder.findRequiredView(source, R.id.tv_report, "field 'tvReport'");
        target.tvReport = finder.castView(view, R.id.tv_report, "field 'tvReport'");
        view = finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
        target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
    }

    /**
     * Clears exactly the fields that bind assigned, so a field added to bind should also be nulled
     * here.
     */
    @Override public void unbind(T target) {
        target.llRoot = null;
        target.mToolbar = null;
        target.webView = null;
        target.llEmpty = null;
        target.progress = null;
        target.tvShare = null;
        target.tvPlay = null;
        target.tvCollection = null;
        target.rlMenu = null;
        target.llFooter = null;
        target.tvClose = null;
        target.timer = null;
        target.tvReport = null;
        target.llMenu = null;
    }
}
