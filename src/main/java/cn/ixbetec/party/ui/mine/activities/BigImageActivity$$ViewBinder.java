/*
 * ButterKnife binder for BigImageActivity: bind finds the required toolbar, appbar_layout and
 * image views in source, casts each to its field type and assigns it, and unbind sets all three
 * fields back to null. A required view that is absent makes findRequiredView fail with a message
 * naming the field.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class BigImageActivity$$ViewBinder<T extends BigImageActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.appbarLayout = null;
    target.image = null;
  }
}
