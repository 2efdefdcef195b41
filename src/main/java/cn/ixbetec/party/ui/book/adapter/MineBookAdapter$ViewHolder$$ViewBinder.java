/*
 * Wires the views of one book list row into a MineBookAdapter.ViewHolder and clears them again.
 * bind looks up each view by its id in source and casts it to the type of the matching field;
 * unbind sets the same nine fields back to null.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class MineBookAdapter$ViewHolder$$ViewBinder<T extends MineBookAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks the id, and
    // castView fails the same way when the view is not of the field's type, so the row layout must
    // hold all nine ids.
    view = finder.findRequiredView(source, R.id.iv_bookbg, "field 'ivBookbg'");
    target.ivBookbg = finder.castView(view, R.id.iv_bookbg, "field 'ivBookbg'");
    view = finder.findRequiredView(source, R.id.iv_book, "field 'ivBook'");
    target.ivBook = finder.castView(view, R.id.iv_book, "field 'ivBook'");
    view = finder.findRequiredView(source, R.id.fl_book_cover, "field 'flBookCover'");
    target.flBookCover = finder.castView(view, R.id.fl_book_cover, "field 'flBookCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.tv_print, "field 'tvPrint'");
    target.tvPrint = finder.castView(view, R.id.tv_print, "field 'tvPrint'");
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
    target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the row's views be released once the holder is unbound.
    target.ivBookbg = null;
    target.ivBook = null;
    target.flBookCover = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.tvEdit = null;
    target.tvPrint = null;
    target.llMenu = null;
  }
}
