/*
 * Binds the login screen's nine views into the matching LoginActivity fields and clears them
 * again. bind looks up each id in source through the Finder, which rejects a missing view and
 * reports it using the given field description. It then casts the view to the field's declared
 * type. unbind sets the same nine fields back to null, so the activity stops holding views once it
 * is unbound.
 */
package cn.ixbetec.party.ui.user.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.IconText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The description string passed to both findRequiredView and castView names the target
        // field, so a missing view or a view of the wrong type is reported against that field.
        // Every lookup below follows the same two steps.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");

        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");

        view = (View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");

        view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");

        view = (View) finder.findRequiredView(source, R.id.tv_dynamic_login, "field 'tvDynamicLogin'");
        target.tvDynamicLogin = finder.castView(view, R.id.tv_dynamic_login, "field 'tvDynamicLogin'");

        view = (View) finder.findRequiredView(source, R.id.activity_login, "field 'activityLogin'");
        target.activityLogin = finder.castView(view, R.id.activity_login, "field 'activityLogin'");

        view = (View) finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
        target.tvGetVerificationCode = finder.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");

        view = (View) finder.findRequiredView(source, R.id.it_password, "field 'itPassword'");
        target.itPassword = finder.castView(view, R.id.it_password, "field 'itPassword'");

        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    }

    @Override
    public void unbind(T target) {
        // unbind must clear exactly the fields that bind assigns; a field added to bind but left
        // out here would keep its view referenced after unbinding.
        target.toolbar = null;
        target.etPhone = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.tvDynamicLogin = null;
        target.activityLogin = null;
        target.tvGetVerificationCode = null;
        target.itPassword = null;
        target.ivLogo = null;
    }
}
