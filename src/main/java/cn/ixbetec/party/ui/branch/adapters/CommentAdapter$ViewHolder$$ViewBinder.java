/*
 * Assigns the avatar, name, content and date views of a CommentAdapter.ViewHolder by id from its
 * item view, and nulls all four on unbind.
 */
package cn.ixbetec.party.ui.branch.adapters;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup stops binding, quoting the field description, if the layout lacks the id, and
    // casts the view to the field's type.
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
  }

  /**
   * Unbinding releases all four view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvDate = null;
  }
}
