/*
 * Binds MineFragment's avatar, name and branch views by id from the source and clears those fields
 * on unbind. The quoted field names go into the error that ButterKnife's Finder raises when a
 * required view is missing.
 */
package cn.ixbetec.party.ui.mine.fragments;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_branch, "field 'tvBranch'");
        target.tvBranch = finder.castView(view, R.id.tv_branch, "field 'tvBranch'");
    }

    @Override
    public void unbind(T target) {
        target.ivAvatar = null;
        target.tvName = null;
        target.tvBranch = null;
    }
}
