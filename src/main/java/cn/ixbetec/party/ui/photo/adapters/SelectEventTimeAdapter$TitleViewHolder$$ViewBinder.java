/*
 * Binds and clears the date text and the select indicator of a
 * SelectEventTimeAdapter.TitleViewHolder.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class SelectEventTimeAdapter$TitleViewHolder$$ViewBinder<T extends SelectEventTimeAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required: a missing id or a wrong widget type fails with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = (View) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = (ImageView) finder.castView(view, R.id.iv_select, "field 'ivSelect'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the holder stop referencing the unbound views.
    target.tvDate = null;
    target.ivSelect = null;
  }
}
