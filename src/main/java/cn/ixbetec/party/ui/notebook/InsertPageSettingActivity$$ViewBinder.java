/*
 * Wires the views of InsertPageSettingActivity. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. unbind clears the same five
 * fields, so both methods must list the same fields for nothing to stay referenced after
 * unbinding.
 */
package cn.ixbetec.party.ui.notebook;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class InsertPageSettingActivity$$ViewBinder<T extends cn.ixbetec.party.ui.notebook.InsertPageSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.fl_text, "field 'flText'");
    target.flText = finder.castView(view, R.id.fl_text, "field 'flText'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.appbarLayout = null;
    target.tvClose = null;
    target.llContent = null;
    target.flText = null;
  }
}
