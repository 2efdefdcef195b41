/*
 * Looks up the three views of a BranchContentColumnAdapter.ViewHolder by id and assigns them to
 * its fields, then clears those fields on unbind.
 */
package cn.ixbetec.party.ui.branch.adapters;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class BranchContentColumnAdapter$ViewHolder$$ViewBinder<T extends BranchContentColumnAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id fails here, quoting the field name; the found view is cast to the field's
    // declared type.
    target.ivContentImg = finder.castView(finder.findRequiredView(source, R.id.iv_content_img, "field 'ivContentImg'"), R.id.iv_content_img, "field 'ivContentImg'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.llRoot = finder.castView(finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'"), R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Clearing the fields drops the holder's references to the views.
   */
  @Override public void unbind(T target) {
    target.ivContentImg = null;
    target.tvContent = null;
    target.llRoot = null;
  }
}
