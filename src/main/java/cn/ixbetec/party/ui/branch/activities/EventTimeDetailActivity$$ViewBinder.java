/*
 * Fills five fields of EventTimeDetailActivity from the inflated layout through ButterKnife's
 * Finder. bind looks up each required id and casts the view to the field's declared type. unbind
 * sets the same five fields back to null so the activity releases its view references.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class EventTimeDetailActivity$$ViewBinder<T extends cn.ixbetec.party.ui.branch.activities.EventTimeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, if the id is absent, so the layout
    // must contain every one of these five ids.
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.rvContent = null;
    target.toolbar = null;
    target.etComment = null;
    target.btnSend = null;
    target.webView = null;
  }
}
