/*
 * Binds the single RecyclerView of CommentFragment by id, failing with the field name if it is
 * missing, and nulls the field again on unbind.
 */
package cn.ixbetec.party.ui.branch.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
  }

  @Override public void unbind(T target) {
    target.rvContent = null;
  }
}
