/*
 * Connects MineBookFragment's list, pull-to-refresh layout and empty-state view to their layout
 * IDs on bind, and nulls them on unbind. Each lookup is required, and the fragment's list code
 * uses all three fields.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class MineBookFragment$$ViewBinder<T extends MineBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fl_bg_empty, "field 'flBgEmpty'");
    target.flBgEmpty = finder.castView(view, R.id.fl_bg_empty, "field 'flBgEmpty'");
  }

  @Override public void unbind(T target) {
    target.rvContent = null;
    target.srlRefreshLayout = null;
    target.flBgEmpty = null;
  }
}
