/*
 * Binds the three views of PresenceContentAdapter's row holder by id and clears them again.
 * findRequiredView fails, naming the quoted field, when the id is absent from source, and castView
 * converts the found view to the field's declared type. unbind nulls each field so the holder no
 * longer references its views.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class PresenceContentAdapter$ViewHolder$$ViewBinder<T extends PresenceContentAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.tvTitle = null;
        target.tvName = null;
    }
}
