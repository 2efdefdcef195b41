/*
 * Copies the photo-page screen's views from the inflated layout into the activity's fields and
 * releases them again. bind looks up all eleven views: the pager, page counter and arrows, the two
 * page-setting entries, the template strip and its title, the mask and the state view. unbind
 * clears the same eleven fields.
 */
package cn.ixbetec.party.ui.notebook;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class NotebookPhotoPageActivity$$ViewBinder<T extends cn.ixbetec.party.ui.notebook.NotebookPhotoPageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id makes ButterKnife fail with the field
   * named in the description; the found view is then cast to the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.book_pod_view, "field 'bookPodView'");
    target.bookPodView = finder.castView(view, R.id.book_pod_view, "field 'bookPodView'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_page_setting, "field 'tvPageSetting'");
    target.tvPageSetting = finder.castView(view, R.id.tv_page_setting, "field 'tvPageSetting'");
    view = finder.findRequiredView(source, R.id.rv_templates, "field 'rvTemplates'");
    target.rvTemplates = finder.castView(view, R.id.rv_templates, "field 'rvTemplates'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.fl_mask, "field 'flMask'");
    target.flMask = finder.castView(view, R.id.fl_mask, "field 'flMask'");
    // flTemplateTitle is bound before tvPageSetting2; the order has no effect because each lookup
    // is independent.
    view = finder.findRequiredView(source, R.id.fl_template_title, "field 'flTemplateTitle'");
    target.flTemplateTitle = finder.castView(view, R.id.fl_template_title, "field 'flTemplateTitle'");
    view = finder.findRequiredView(source, R.id.tv_page_setting2, "field 'tvPageSetting2'");
    target.tvPageSetting2 = finder.castView(view, R.id.tv_page_setting2, "field 'tvPageSetting2'");
  }

  /**
   * Nulls every bound field so the activity no longer holds the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.bookPodView = null;
    target.tvLeft = null;
    target.tvIndex = null;
    target.tvRight = null;
    target.tvPageSetting = null;
    target.rvTemplates = null;
    target.stateView = null;
    target.flMask = null;
    target.flTemplateTitle = null;
    target.tvPageSetting2 = null;
  }
}
