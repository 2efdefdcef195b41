/*
 * Wires NotebookActivity's four views. bind finds each required view by id in the source, casts it
 * and assigns it to the target, and unbind nulls the same four fields.
 */
package cn.ixbetec.party.ui.notebook;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class NotebookActivity$$ViewBinder<T extends cn.ixbetec.party.ui.notebook.NotebookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.book_pod_view, "field 'bookPodView'");
    target.bookPodView = finder.castView(view, R.id.book_pod_view, "field 'bookPodView'");
    view = finder.findRequiredView(source, R.id.rv_styles, "field 'rvStyles'");
    target.rvStyles = finder.castView(view, R.id.rv_styles, "field 'rvStyles'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.bookPodView = null;
    target.rvStyles = null;
    target.stateView = null;
  }
}
