/*
 * Fills the three @Bind fields of AddBookActivity when ButterKnife.bind is called on it. For each
 * field, bind looks up the view id in the source, casts it to the field's type and assigns it;
 * unbind sets the same fields back to null. findRequiredView throws when an id is absent from the
 * layout, and the quoted field name appears in the message.
 */
package cn.ixbetec.party.ui.book.activities;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class AddBookActivity$$ViewBinder<T extends AddBookActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rrl_studybook, "field 'rrlStudybook'");
    target.rrlStudybook = finder.castView(view, R.id.rrl_studybook, "field 'rrlStudybook'");
    view = finder.findRequiredView(source, R.id.rrl_timebook, "field 'rrlTimebook'");
    target.rrlTimebook = finder.castView(view, R.id.rrl_timebook, "field 'rrlTimebook'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rrlStudybook = null;
    target.rrlTimebook = null;
  }
}
