/*
 * Fills the eight view fields of a MessageListAdapter.ViewHolder from its row layout and clears
 * them again. bind looks up each id under source through the Finder and casts the result to the
 * field's type. unbind sets the same eight fields to null so the holder drops its view references.
 */
package cn.ixbetec.party.ui.mine.adapters;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class MessageListAdapter$ViewHolder$$ViewBinder<T extends MessageListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error naming the field if the id is absent, so a row
    // layout missing any of these ids fails here rather than later.
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg_read, "field 'tvMsgRead'");
    target.tvMsgRead = finder.castView(view, R.id.tv_msg_read, "field 'tvMsgRead'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    // viewDivider is declared as a plain View, so no cast is needed and the found view is assigned
    // directly.
    target.viewDivider = view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_red, "field 'ivRed'");
    target.ivRed = finder.castView(view, R.id.iv_red, "field 'ivRed'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  /**
   * Must clear every field bind sets; a field bound above but left out here would keep its view
   * alive after unbind.
   */
  @Override public void unbind(T target) {
    target.tvNotice = null;
    target.tvTitle = null;
    target.tvMsgRead = null;
    target.viewDivider = null;
    target.tvContent = null;
    target.ivRed = null;
    target.tvDate = null;
    target.llRoot = null;
  }
}
