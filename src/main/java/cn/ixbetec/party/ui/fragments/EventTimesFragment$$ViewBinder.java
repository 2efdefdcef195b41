/*
 * Connects four view fields of EventTimesFragment to views found by id in the given source, and
 * later disconnects them. Each lookup is required, so a missing id fails with a message that names
 * the field; castView converts the view it finds to the field's type. unbind sets all four fields
 * back to null so that the fragment stops holding views from a destroyed layout.
 */
package cn.ixbetec.party.ui.fragments;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class EventTimesFragment$$ViewBinder<T extends EventTimesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.rvContent = finder.castView(finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
        target.srlRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'"), R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
        target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.fl_bg_empty, "field 'llEmpty'"), R.id.fl_bg_empty, "field 'llEmpty'");
        target.llCreateBook = finder.castView(finder.findRequiredView(source, R.id.ll_create_book, "field 'llCreateBook'"), R.id.ll_create_book, "field 'llCreateBook'");
    }

    @Override
    public void unbind(T target) {
        target.rvContent = null;
        target.srlRefreshLayout = null;
        target.llEmpty = null;
        target.llCreateBook = null;
    }
}
