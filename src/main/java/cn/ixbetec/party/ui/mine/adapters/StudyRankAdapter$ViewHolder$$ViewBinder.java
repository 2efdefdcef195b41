/*
 * Assigns the five view fields of a StudyRankAdapter.ViewHolder by looking each id up under source
 * with findRequiredView and casting it to the field's type, including the CircleImageView avatar;
 * unbind nulls the same five fields.
 */
package cn.ixbetec.party.ui.mine.adapters;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class StudyRankAdapter$ViewHolder$$ViewBinder<T extends StudyRankAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any of these five ids is absent from the row layout, findRequiredView stops binding with
    // an error that names the field.
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
  }

  @Override public void unbind(T target) {
    target.tvRank = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivBg = null;
  }
}
