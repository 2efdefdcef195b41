/*
 * Binds the four views of one study-resource row into a StudyBookAdapter.ViewHolder by id, casting
 * each to its field's type, and nulls them on unbind.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class StudyBookAdapter$ViewHolder$$ViewBinder<T extends StudyBookAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id or a view of another type makes the lookup fail with an error naming the field.
    view = finder.findRequiredView(source, R.id.iv_studyres, "field 'ivStudyres'");
    target.ivStudyres = finder.castView(view, R.id.iv_studyres, "field 'ivStudyres'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_creatbook, "field 'tvCreatbook'");
    target.tvCreatbook = finder.castView(view, R.id.tv_creatbook, "field 'tvCreatbook'");
    view = finder.findRequiredView(source, R.id.ll_studyres, "field 'llStudyres'");
    target.llStudyres = finder.castView(view, R.id.ll_studyres, "field 'llStudyres'");
  }

  @Override
  public void unbind(T target) {
    // Releases the views held by the row.
    target.ivStudyres = null;
    target.tvTitle = null;
    target.tvCreatbook = null;
    target.llStudyres = null;
  }
}
