/*
 * Binds HomePagerFragment's pager and subject label by id, failing with the quoted field name when
 * either view is missing, and clears both fields on unbind. castView gives each view the field's
 * declared type.
 */
package cn.ixbetec.party.ui.home.fragments;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class HomePagerFragment$$ViewBinder<T extends HomePagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp_home, "field 'vpHome'");
        target.vpHome = finder.castView(view, R.id.vp_home, "field 'vpHome'");
        view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
        target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    }

    @Override
    public void unbind(T target) {
        target.vpHome = null;
        target.tvSubject = null;
    }
}
