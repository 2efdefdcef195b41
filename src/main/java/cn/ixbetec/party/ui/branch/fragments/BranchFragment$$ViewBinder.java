/*
 * Copies the three views that BranchFragment uses out of an inflated layout and clears them again.
 * bind finds each id with findRequiredView, which names the field in its failure message, then
 * casts the view into that field; unbind sets the same three fields to null once the fragment's
 * view is gone.
 */
package cn.ixbetec.party.ui.branch.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class BranchFragment$$ViewBinder<T extends BranchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_title, "field 'rvTitle'");
    target.rvTitle = finder.castView(view, R.id.rv_title, "field 'rvTitle'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.rvTitle = null;
    target.rvContent = null;
    target.swipeRefreshLayout = null;
  }
}
