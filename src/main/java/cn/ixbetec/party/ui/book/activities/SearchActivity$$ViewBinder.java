/*
 * Wires the four annotated view fields of SearchActivity: bind looks each one up by id in the
 * source and casts it to the field's type, and unbind clears the same fields so the activity no
 * longer holds its views.
 */
package cn.ixbetec.party.ui.book.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails instead of returning null when an id is missing from the layout, so
    // every field is set once bind returns.
    target.toolbar = finder.castView(finder.<View>findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.etSearch = finder.castView(finder.<View>findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.rvContent = finder.castView(finder.<View>findRequiredView(source, R.id.rv_content, "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
    target.flBgEmpty = finder.castView(finder.<View>findRequiredView(source, R.id.fl_bg_empty, "field 'flBgEmpty'"), R.id.fl_bg_empty, "field 'flBgEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.etSearch = null;
    target.rvContent = null;
    target.flBgEmpty = null;
  }
}
