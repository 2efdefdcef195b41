/*
 * Binds MineBookActivity's toolbar, list, refresh layout and empty view to views found by id in
 * the given source, and clears them again on unbind. Each view is looked up as required, so a
 * missing id stops binding with a message naming the field; the view is then cast to that field's
 * type. unbind sets the same four fields back to null.
 */
package cn.ixbetec.party.ui.book.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class MineBookActivity$$ViewBinder<T extends cn.ixbetec.party.ui.book.activities.MineBookActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
        target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
        view = finder.findRequiredView(source, R.id.fl_bg_empty, "field 'flBgEmpty'");
        target.flBgEmpty = finder.castView(view, R.id.fl_bg_empty, "field 'flBgEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.rvContent = null;
        target.srlRefreshLayout = null;
        target.flBgEmpty = null;
    }
}
