/*
 * ButterKnife binder for NewHomeFragment: bind finds the required rv_content view in source, casts
 * it and assigns it to rvContent, and unbind sets rvContent back to null.
 */
package cn.ixbetec.party.ui.home.fragments;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
  }

  @Override public void unbind(T target) {
    target.rvContent = null;
  }
}
