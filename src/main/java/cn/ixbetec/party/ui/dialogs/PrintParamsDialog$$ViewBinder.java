/*
 * Connects each view field of PrintParamsDialog to the view with the matching id in the dialog's
 * layout, and clears those fields again. ButterKnife.bind(this, view) in the dialog's onCreateView
 * leads to bind, and ButterKnife.unbind(this) in onDestroyView leads to unbind. The fields are
 * therefore usable only between those two calls. The ids and quoted field names here must stay in
 * step with the @Bind annotations on the dialog's fields, or the dialog reads views that were
 * never assigned.
 */
package cn.ixbetec.party.ui.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

/**
 * Typed on PrintParamsDialog or any subtype of it. It can assign the dialog's fields directly
 * because they are package-private and this class sits in the same package.
 */
public class PrintParamsDialog$$ViewBinder<T extends PrintParamsDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup searches from source as the root view. findRequiredView throws if the id is not
   * found, and the quoted text names the field in that error, so a single id missing from the
   * layout stops the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // castView converts the found view to the field's declared type, ProgressBar in this case, and
    // names the field if the cast fails.
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.book_print_number_minus_ib, "field 'bookPrintNumberMinusIb'");
    target.bookPrintNumberMinusIb = finder.castView(view, R.id.book_print_number_minus_ib, "field 'bookPrintNumberMinusIb'");
    view = finder.findRequiredView(source, R.id.book_print_number_et, "field 'bookPrintNumberEt'");
    target.bookPrintNumberEt = finder.castView(view, R.id.book_print_number_et, "field 'bookPrintNumberEt'");
    view = finder.findRequiredView(source, R.id.book_print_number_plus_ib, "field 'bookPrintNumberPlusIb'");
    target.bookPrintNumberPlusIb = finder.castView(view, R.id.book_print_number_plus_ib, "field 'bookPrintNumberPlusIb'");
    view = finder.findRequiredView(source, R.id.tv_max_amount, "field 'tvMaxAmount'");
    target.tvMaxAmount = finder.castView(view, R.id.tv_max_amount, "field 'tvMaxAmount'");
    view = finder.findRequiredView(source, R.id.iv_book_cover, "field 'ivBookCover'");
    target.ivBookCover = finder.castView(view, R.id.iv_book_cover, "field 'ivBookCover'");
    view = finder.findRequiredView(source, R.id.fl_cover, "field 'flCover'");
    target.flCover = finder.castView(view, R.id.fl_cover, "field 'flCover'");
    view = finder.findRequiredView(source, R.id.rl_cover, "field 'rlCover'");
    target.rlCover = finder.castView(view, R.id.rl_cover, "field 'rlCover'");
    view = finder.findRequiredView(source, R.id.rl_header_cover, "field 'rlHeaderCover'");
    target.rlHeaderCover = finder.castView(view, R.id.rl_header_cover, "field 'rlHeaderCover'");
    view = finder.findRequiredView(source, R.id.gv_book_size, "field 'gvBookSize'");
    target.gvBookSize = finder.castView(view, R.id.gv_book_size, "field 'gvBookSize'");
    // dividerColor and dividerPaper are declared as plain View, so the found view is stored as it
    // is, without a cast.
    view = finder.findRequiredView(source, R.id.divider_color, "field 'dividerColor'");
    target.dividerColor = view;
    view = finder.findRequiredView(source, R.id.gv_print_color, "field 'gvPrintColor'");
    target.gvPrintColor = finder.castView(view, R.id.gv_print_color, "field 'gvPrintColor'");
    view = finder.findRequiredView(source, R.id.ll_print_color, "field 'llPrintColor'");
    target.llPrintColor = finder.castView(view, R.id.ll_print_color, "field 'llPrintColor'");
    view = finder.findRequiredView(source, R.id.divider_paper, "field 'dividerPaper'");
    target.dividerPaper = view;
    view = finder.findRequiredView(source, R.id.gv_paper, "field 'gvPaper'");
    target.gvPaper = finder.castView(view, R.id.gv_paper, "field 'gvPaper'");
    view = finder.findRequiredView(source, R.id.ll_print_paper, "field 'llPrintPaper'");
    target.llPrintPaper = finder.castView(view, R.id.ll_print_paper, "field 'llPrintPaper'");
    view = finder.findRequiredView(source, R.id.tv_pack_label, "field 'tvPackLabel'");
    target.tvPackLabel = finder.castView(view, R.id.tv_pack_label, "field 'tvPackLabel'");
    view = finder.findRequiredView(source, R.id.gv_pack, "field 'gvPack'");
    target.gvPack = finder.castView(view, R.id.gv_pack, "field 'gvPack'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.btn_buy_now, "field 'btnBuyNow'");
    target.btnBuyNow = finder.castView(view, R.id.btn_buy_now, "field 'btnBuyNow'");
    view = finder.findRequiredView(source, R.id.ll_book_size, "field 'llBookSize'");
    target.llBookSize = finder.castView(view, R.id.ll_book_size, "field 'llBookSize'");
    view = finder.findRequiredView(source, R.id.ll_book_pack, "field 'llBookPack'");
    target.llBookPack = finder.castView(view, R.id.ll_book_pack, "field 'llBookPack'");
  }

  /**
   * Sets every field that bind assigned back to null, so the dialog keeps no reference to its
   * views once its view is destroyed. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.progressBar = null;
    target.tvPrice = null;
    target.ivClose = null;
    target.bookPrintNumberMinusIb = null;
    target.bookPrintNumberEt = null;
    target.bookPrintNumberPlusIb = null;
    target.tvMaxAmount = null;
    target.ivBookCover = null;
    target.flCover = null;
    target.rlCover = null;
    target.rlHeaderCover = null;
    target.gvBookSize = null;
    target.dividerColor = null;
    target.gvPrintColor = null;
    target.llPrintColor = null;
    target.dividerPaper = null;
    target.gvPaper = null;
    target.llPrintPaper = null;
    target.tvPackLabel = null;
    target.gvPack = null;
    target.llContent = null;
    target.btnBuyNow = null;
    target.llBookSize = null;
    target.llBookPack = null;
  }
}
