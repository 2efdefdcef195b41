/*
 * Binds the three views that RecommendBookFragment declares with @Bind, looking each one up by id
 * in the source and casting it to the field's type, and sets the same fields back to null on
 * unbind.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class RecommendBookFragment$$ViewBinder<T extends cn.ixbetec.party.ui.book.fragment.RecommendBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain all three ids for binding to finish.
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fl_bg_empty, "field 'flBgEmpty'");
    target.flBgEmpty = finder.castView(view, R.id.fl_bg_empty, "field 'flBgEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.rvContent = null;
    target.srlRefreshLayout = null;
    target.flBgEmpty = null;
  }
}
