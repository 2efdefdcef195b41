/*
 * Binds the toolbar and vp_home views of SpecialHomeActivity to its fields and clears them again.
 * findRequiredView fails with the given field description if a view is missing from the layout.
 */
package cn.ixbetec.party.ui.home.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class SpecialHomeActivity$$ViewBinder<T extends SpecialHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.vp_home, "field 'vpHome'");
        target.vpHome = finder.castView(view, R.id.vp_home, "field 'vpHome'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the activity's references to its views.
        target.toolbar = null;
        target.vpHome = null;
    }
}
