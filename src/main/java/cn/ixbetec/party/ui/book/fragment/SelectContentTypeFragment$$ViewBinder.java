/*
 * Binds rv_subject_list to SelectContentTypeFragment.rvSubjectList, casting it to the field's type
 * and failing with the quoted description if the id is absent; unbind sets the field back to null.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class SelectContentTypeFragment$$ViewBinder<T extends cn.ixbetec.party.ui.book.fragment.SelectContentTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_subject_list, "field 'rvSubjectList'");
    target.rvSubjectList = finder.castView(view, R.id.rv_subject_list, "field 'rvSubjectList'");
  }

  @Override
  public void unbind(T target) {
    target.rvSubjectList = null;
  }
}
