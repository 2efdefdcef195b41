/*
 * Binds HomeFragment's banner, content list and scroll container by id when ButterKnife.bind runs
 * in onCreateView, and nulls the same three fields on unbind. Each lookup is required: a missing
 * id fails with the quoted field name, and castView converts the view to the field's declared
 * type.
 */
package cn.ixbetec.party.ui.home.fragments;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_banner, "field 'viewBanner'");
        target.viewBanner = finder.castView(view, R.id.view_banner, "field 'viewBanner'");
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    }

    @Override
    public void unbind(T target) {
        target.viewBanner = null;
        target.rvContent = null;
        target.scrollView = null;
    }
}
