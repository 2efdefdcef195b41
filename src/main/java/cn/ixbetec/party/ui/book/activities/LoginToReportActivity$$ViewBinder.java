/*
 * Fills the three @Bind fields of LoginToReportActivity when ButterKnife.bind is called on it.
 * bind finds each required id in the source, casts the view to the field's type and assigns it,
 * throwing with the quoted field name if an id is missing. unbind sets all three fields back to
 * null.
 */
package cn.ixbetec.party.ui.book.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class LoginToReportActivity$$ViewBinder<T extends LoginToReportActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_site, "field 'tvSite'");
    target.tvSite = finder.castView(view, R.id.tv_site, "field 'tvSite'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvSite = null;
    target.tvInfo = null;
  }
}
