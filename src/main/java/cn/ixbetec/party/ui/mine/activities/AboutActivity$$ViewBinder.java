/*
 * Binds AboutActivity's toolbar, tv_name and tv_version views to its fields after the layout is
 * inflated, and sets them back to null on unbind. Each lookup is required, so a layout without one
 * of these ids fails at bind time with the quoted field name.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    }

    @Override
    public void unbind(T target) {
        // All three bound fields are cleared so that no view stays referenced through the
        // activity.
        target.toolbar = null;
        target.tvName = null;
        target.tvVersion = null;
    }
}
