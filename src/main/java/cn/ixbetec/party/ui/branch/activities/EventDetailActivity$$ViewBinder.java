/*
 * Attaches seven views from the inflated event detail layout to the matching fields of an
 * EventDetailActivity, and unbind clears those same fields. Each view is first looked up by
 * resource id as a required view, then cast to the field's declared type. The quoted field
 * description is passed to both calls so that a failed lookup or cast can name the field it was
 * meant for.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class EventDetailActivity$$ViewBinder<T extends EventDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the object whose view tree is searched. Each pair of calls reuses the single
   * local view variable, so the order of the pairs does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_detail, "field 'rbDetail'");
    target.rbDetail = finder.castView(view, R.id.rb_detail, "field 'rbDetail'");
    view = finder.findRequiredView(source, R.id.rb_review, "field 'rbReview'");
    target.rbReview = finder.castView(view, R.id.rb_review, "field 'rbReview'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.rl_title_action, "field 'rlTitleAction'");
    target.rlTitleAction = finder.castView(view, R.id.rl_title_action, "field 'rlTitleAction'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.ll_create_book, "field 'llCreateBook'");
    target.llCreateBook = finder.castView(view, R.id.ll_create_book, "field 'llCreateBook'");
  }

  /**
   * Nulls exactly the seven fields set in bind, so that the target no longer refers to the views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.rbDetail = null;
    target.rbReview = null;
    target.rg = null;
    target.rlTitleAction = null;
    target.toolbar = null;
    target.flContainer = null;
    target.llCreateBook = null;
  }
}
