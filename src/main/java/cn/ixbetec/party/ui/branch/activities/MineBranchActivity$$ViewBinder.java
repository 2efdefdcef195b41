/*
 * Fills MineBranchActivity's two lists, swipe refresh layout and toolbar from the inflated layout
 * by id through ButterKnife's Finder; unbind sets the same four fields back to null.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class MineBranchActivity$$ViewBinder<T extends cn.ixbetec.party.ui.branch.activities.MineBranchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing rv_title, rv_content, swipe_refresh_layout or
    // toolbar fails here; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.rv_title, "field 'rvTitle'");
    target.rvTitle = finder.castView(view, R.id.rv_title, "field 'rvTitle'");
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.rvTitle = null;
    target.rvContent = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
  }
}
