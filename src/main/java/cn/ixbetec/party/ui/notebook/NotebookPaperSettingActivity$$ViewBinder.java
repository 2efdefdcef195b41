/*
 * Copies the paper-setting screen's toolbar and style list from the inflated layout into the
 * activity's two fields. Each view is looked up as required and then cast to the field's type, and
 * unbind clears both fields so the views are no longer held.
 */
package cn.ixbetec.party.ui.notebook;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class NotebookPaperSettingActivity$$ViewBinder<T extends cn.ixbetec.party.ui.notebook.NotebookPaperSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_pager_style, "field 'rvPagerStyle'");
    target.rvPagerStyle = finder.castView(view, R.id.rv_pager_style, "field 'rvPagerStyle'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rvPagerStyle = null;
  }
}
