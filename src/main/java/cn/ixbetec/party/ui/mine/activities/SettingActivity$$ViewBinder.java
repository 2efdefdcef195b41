/*
 * Binds SettingActivity's toolbar and iv_avatar views to its fields and nulls them on unbind. Each
 * lookup is required and fails with the field name when the id is absent.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        // Clearing ivAvatar matters because the avatar image is loaded into it asynchronously.
        target.ivAvatar = null;
    }
}
