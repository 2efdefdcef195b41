/*
 * Binds the three views EventListFragment uses, namely the list, its refresh layout and the
 * empty-state view, by id from the inflated layout. Each lookup fails with the field name if the
 * id is missing, and the empty view is cast to LinearLayout as its field declares; unbind nulls
 * all three.
 */
package cn.ixbetec.party.ui.branch.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class EventListFragment$$ViewBinder<T extends EventListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
