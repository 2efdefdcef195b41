/*
 * Fills the five view fields of a BranchContactAdapter.ViewHolder from its item view by resource
 * id, and clears the same five fields again on unbind.
 */
package cn.ixbetec.party.ui.branch.adapters;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class BranchContactAdapter$ViewHolder$$ViewBinder<T extends BranchContactAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, quoting the field description, when the layout lacks the id;
    // castView then converts the view to the field's declared type, such as CircleImageView for
    // ivAvatar.
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvPartyPosition = finder.castView(finder.findRequiredView(source, R.id.tv_party_position, "field 'tvPartyPosition'"), R.id.tv_party_position, "field 'tvPartyPosition'");
    target.tvPosition = finder.castView(finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'"), R.id.tv_position, "field 'tvPosition'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
  }

  /**
   * Nulling every field drops the holder's references to the item views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPartyPosition = null;
    target.tvPosition = null;
    target.tvPhone = null;
  }
}
