/*
 * Binds the seven view fields of a SetPasswordActivity to views looked up by resource id, and
 * clears them again on unbind. bind calls findRequiredView for each id and then castView to assign
 * the result to the field's declared type. unbind nulls the same seven fields, so the target keeps
 * no references to them afterwards.
 */
package cn.ixbetec.party.ui.user.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups follow the order of the @Bind declarations. The quoted string passed to each
    // call names the field in the failure message when the view is absent.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view = finder.findRequiredView(source, R.id.activity_set_password, "field 'activitySetPassword'");
    target.activitySetPassword = finder.castView(view, R.id.activity_set_password, "field 'activitySetPassword'");
    view = finder.findRequiredView(source, R.id.ll_old_password, "field 'llOldPassword'");
    target.llOldPassword = finder.castView(view, R.id.ll_old_password, "field 'llOldPassword'");
  }

  @Override
  public void unbind(T target) {
    // This clears the same fields that bind assigns, in the same order. Any field added to bind
    // must also be nulled here.
    target.toolbar = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.btnFinish = null;
    target.activitySetPassword = null;
    target.llOldPassword = null;
  }
}
