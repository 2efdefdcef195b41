/*
 * Binds WebViewFragment's view fields to the inflated layout: bind looks up each required id
 * through the ButterKnife Finder, casts the view and assigns it, and unbind nulls the same eleven
 * fields again.
 */
package cn.ixbetec.party.ui.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.TFWebView;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup; each find result is consumed by the
        // castView call right after it.
        View view;
        // findRequiredView throws when the id is missing from source, and the quoted description
        // names the field in that error message.
        view = finder.findRequiredView(source, R.id.root, "field 'llRoot'");
        // castView converts the view to the field's declared type, here LinearLayout, and reports
        // the same field description if the cast fails.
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
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
        target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
        view = finder.findRequiredView(source, R.id.ll_foot_bar, "field 'llFooterBar'");
        target.llFooterBar = finder.castView(view, R.id.ll_foot_bar, "field 'llFooterBar'");
        view = finder.findRequiredView(source, R.id.rl_menu, "field 'rlMenu'");
        target.rlMenu = finder.castView(view, R.id.rl_menu, "field 'rlMenu'");
    }

    @Override
    public void unbind(T target) {
        // WebViewFragment.onDestroyView reaches this through ButterKnife.unbind, so the fragment
        // keeps no view references after its view is torn down.
        target.llRoot = null;
        target.mToolbar = null;
        target.webView = null;
        target.llEmpty = null;
        target.progress = null;
        target.tvShare = null;
        target.tvPlay = null;
        target.tvCollection = null;
        target.tvClose = null;
        target.llFooterBar = null;
        target.rlMenu = null;
    }
}
