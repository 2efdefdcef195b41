/*
 * Binds the six views of a SelectEventTimeAdapter.ViewHolder row from its item view and clears
 * them on unbind. This runs under the ButterKnife.bind call in the holder's constructor.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class SelectEventTimeAdapter$ViewHolder$$ViewBinder<T extends SelectEventTimeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are resolved one at a time, each through findRequiredView and then castView. The first
   * id missing from the layout, or bound to a widget of another type, stops binding with an error
   * that names that field, and the fields before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = (View) finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = (LinearLayout) finder.castView(view, R.id.ll_root, "field 'llRoot'");
    view = (View) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = (ImageView) finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = (View) finder.findRequiredView(source, R.id.tv_client, "field 'tvClient'");
    target.tvClient = (TextView) finder.castView(view, R.id.tv_client, "field 'tvClient'");
  }

  @Override public void unbind(T target) {
    // Clears every field so the holder keeps no view references.
    target.ivImg = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.llRoot = null;
    target.ivSelect = null;
    target.tvClient = null;
  }
}
