/*
 * Binds PublishByPcActivity's toolbar, two text views and scan image to views found by id. Each is
 * looked up as required, so a missing id stops binding with a message naming the field. unbind
 * sets the same four fields back to null, so after that call they read as null.
 */
package cn.ixbetec.party.ui.book.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class PublishByPcActivity$$ViewBinder<T extends cn.ixbetec.party.ui.book.activities.PublishByPcActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_site, "field 'tvSite'");
        target.tvSite = finder.castView(view, R.id.tv_site, "field 'tvSite'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
        target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
        view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
        target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tvSite = null;
        target.tvInfo = null;
        target.ivScan = null;
    }
}
